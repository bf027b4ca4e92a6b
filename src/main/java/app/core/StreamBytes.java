/*
 * Reads an InputStream to its end into one byte array. readStreamBytes fills a queue of growing
 * chunks, then joinChunks copies exactly the bytes read into an array of that length. The total is
 * capped at Integer.MAX_VALUE minus 8.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class StreamBytes {
    static {
        com.google.common.io.ByteStreams.nullOutputStream();
    }

    /**
     * When the first chunk already has length i it is returned as is; otherwise it is copied to
     * length i and the rest is filled from later chunks. With 50 bytes read into a 128-byte chunk,
     * copyOf truncates to 50 and length is -78, so no further chunk is read.
     */
    public static byte[] joinChunks(ArrayDeque arrayDeque, int i) {
        int count;
        if (arrayDeque.isEmpty()) {
            return new byte[0];
        }
        byte[] bArr = (byte[]) arrayDeque.remove();
        if (bArr.length == i) {
            return bArr;
        }
        int length = i - bArr.length;
        byte[] bArrCopyOf = Arrays.copyOf(bArr, i);
        while (length > 0) {
            byte[] bArr2 = (byte[]) arrayDeque.remove();
            count = Math.min(length, bArr2.length);
            System.arraycopy(bArr2, 0, bArrCopyOf, i - length, count);
            length -= count;
        }
        return bArrCopyOf;
    }

    public static byte[] readStreamBytes(InputStream inputStream) throws IOException {
        ArrayDeque arrayDeque = new ArrayDeque(20);
        // highestOneBit(0) is 0, so the first chunk is always 128 bytes.
        int chunkSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int total = 0;
        while (total < 2147483639) {
            int size = Math.min(chunkSize, 2147483639 - total);
            byte[] chunk = new byte[size];
            arrayDeque.add(chunk);
            int offset = 0;
            while (offset < size) {
                int read = inputStream.read(chunk, offset, size - offset);
                // End of stream returns what has been read; an empty stream yields a zero-length
                // array.
                if (read == -1) {
                    return joinChunks(arrayDeque, total);
                }
                offset += read;
                total += read;
            }
            // Grow the next chunk: quadruple while small, then double
            chunkSize = NumberUtils.clampToInt((long) chunkSize * (chunkSize < 4096 ? 4 : 2));
        }
        // At the cap, one more byte is probed, and any further data means the content cannot fit
        // in one array.
        if (inputStream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return joinChunks(arrayDeque, 2147483639);
    }
}
