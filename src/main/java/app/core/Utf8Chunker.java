/*
 * Supplies two-argument callbacks selected by mode. Mode 0 takes a string key and a LensFacing and
 * returns true for any non-null key. Any other mode splits a string's UTF-8 bytes into chunks no
 * longer than a byte limit, keeping each multi-byte character whole. CHUNK_CHECK and CHUNK_SPLIT
 * are shared instances of the two modes.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;

public final class Utf8Chunker extends ArityLambda implements ResultCallback4 {
    public static final Utf8Chunker CHUNK_CHECK = new Utf8Chunker(2, 0);
    public static final Utf8Chunker CHUNK_SPLIT = new Utf8Chunker(2, 1);

    public final int mode;

    public Utf8Chunker(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0:
                String key = (String) first;
                LensFacing lensFacing = (LensFacing) second;
                // A null key throws NullPointerException here, and the LensFacing argument is
                // never examined.
                key.getClass();
                return Boolean.TRUE;
            default:
                String text = (String) first;
                int chunkSize = ((Number) second).intValue();
                text.getClass();
                byte[] bytes = text.getBytes(kotlin.text.Charsets.UTF_8);
                bytes.getClass();
                byte[] data = bytes;
                ArrayList chunks = new ArrayList();
                // currentChunkStartCharByte marks where the open chunk begins; byteCount is the
                // end of the characters consumed so far, and cursor follows it.
                int currentChunkStartCharByte = 0;
                int byteCount = 0;
                int cursor = 0;
                while (cursor < data.length) {
                    int byte1 = data[cursor];
                    // The lead byte tells how many bytes the UTF-8 sequence spans
                    int charSize = charSize = (byte1 & 248) == 240 ? 4 : (byte1 & 240) == 224 ? 3 : (byte1 & 224) == 192 ? 2 : 1;
                    // For example, with chunkSize 4 and "aé€": a (1 byte) and é (2 bytes) fill 3
                    // bytes. Then € needs 3 more, and 3 + 3 > 4, so bytes 0 to 3 are emitted and €
                    // opens the next chunk.
                    if (byteCount - currentChunkStartCharByte + charSize > chunkSize) {
                        byte[] copyOfRange = Arrays.copyOfRange(data, currentChunkStartCharByte, byteCount);
                        copyOfRange.getClass();
                        chunks.add(copyOfRange);
                        currentChunkStartCharByte = byteCount;
                    }
                    byteCount += charSize;
                    cursor = byteCount;
                }
                // This flushes the last partial chunk. An empty string never enters the loop and
                // returns an empty list.
                if (currentChunkStartCharByte != byteCount) {
                    byte[] lastChunk = Arrays.copyOfRange(data, currentChunkStartCharByte, byteCount);
                    lastChunk.getClass();
                    chunks.add(lastChunk);
                }
                return chunks;
        }
    }
}
