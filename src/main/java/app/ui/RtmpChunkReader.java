/*
 * Reads one RTMP chunk header from the input and returns it as an RtmpChunk, or null after logging
 * when the chunk type, chunk stream id or message type is not recognised. The first byte gives the
 * chunk type and chunk stream id, with one or two more bytes for ids of 64 and up. The remaining
 * fields are either read from the input or, for the shorter header types, copied from the first
 * chunk in a snapshot of the listener's previousChunks that has the same chunk stream id. The
 * caller's timestamp argument survives only when a type-3 header finds no previous chunk.
 */
package app.ui;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import app.core.ChatLoadCallback;
import app.core.ListUtils2;

/**
 * Merged RTMP library code (R8-renamed chunk header reader), moved here from FtUtils as it was:
 * only merged RTMP code reads chunk headers, and the RTMP library is on no registry here.
 */
public final class RtmpChunkReader {
    private RtmpChunkReader() {
    }

    // Parses an RTMP chunk header; fmt 1-3 take missing fields from the previous chunk of the same stream.
    public static RtmpChunk readRtmpChunk(InputStream input, ChatLoadCallback listener, int timestamp) throws IOException {
        // read() gives -1 at end of stream, so an empty input ends in EOFException before anything
        // is parsed.
        int firstByte = input.read();
        if (firstByte < 0) {
            throw new EOFException();
        }
        byte first = (byte) firstByte;
        // The top two bits are the header type and the low six bits are the chunk stream id; for
        // example, 0x43 gives type 1 and stream id 3.
        int typeInt = (first & 0xFF) >>> 6;

        // Looks up the entry of RtmpChunkType.ENTRIES whose value equals the two-bit type; the
        // header is dropped when there is no match.
        Iterator iterator = RtmpChunkType.ENTRIES.iterator();
        RtmpChunkType chunkType = null;
        while (iterator.hasNext()) {
            RtmpChunkType candidate = (RtmpChunkType) iterator.next();
            if (candidate.value == typeInt) {
                chunkType = candidate;
                break;
            }
        }
        if (chunkType == null) {
            Log2.log(AppUtils2.concatInt(typeInt, "Unknown chunk type value: "));
            return null;
        }
        int streamId = (byte) (first & 0x3F);
        if (streamId > 63) {
            Log2.log(AppUtils2.concatInt(streamId, "Unknown chunk stream id value: "));
            return null;
        }
        // Ids 0 and 1 are markers for longer ids. With marker 0, one more byte plus 64 follows, so
        // a byte of 5 gives id 69 and the range is 64 to 319.
        if (streamId == 0) {
            streamId = input.read();
            streamId += 64;
        } else if (streamId == 1) {
            // With marker 1, two more bytes follow, low byte first, plus 64; for example, bytes
            // 0x10 and 0x01 give 16 + 256 + 64 = 336.
            streamId = input.read() | (input.read() & 0xFF) << 8;
            streamId += 64;
        }
        ChunkStreamKey streamKey = new ChunkStreamKey(chunkType, streamId, 1);
        // Only the chunk stream id is compared, not the header type. prevChunk stays null when no
        // earlier chunk has this id.
        Iterator iterator2 = ListUtils2.snapshot((List) listener.previousChunks).iterator();
        RtmpChunk prevChunk = null;
        while (iterator2.hasNext()) {
            RtmpChunk candidate = (RtmpChunk) iterator2.next();
            if (candidate.stream.id == streamId) {
                prevChunk = candidate;
                break;
            }
        }
        // The branches below follow the ordinal of the matched RtmpChunkType entry, not the raw
        // two-bit value.
        int ordinal = ((RtmpChunkType) streamKey.type).ordinal();
        Iterable messageTypes = RtmpMessageType.TYPES;
        int length;
        int messageStreamId;
        RtmpMessageType messageType = null;
        // Full header: 3-byte timestamp, 3-byte length, 1-byte message type id, then a 4-byte
        // message stream id.
        if (ordinal == 0) {
            timestamp = DataIo.readUInt24(input);
            length = DataIo.readUInt24(input);
            int rawMessageTypeId = input.read();
            Iterator typeIter = messageTypes.iterator();
            while (typeIter.hasNext()) {
                RtmpMessageType candidate = (RtmpMessageType) typeIter.next();
                if (candidate.id == rawMessageTypeId) {
                    messageType = candidate;
                    break;
                }
            }
            if (messageType == null) {
                Log2.log(AppUtils2.concatInt(rawMessageTypeId, "Unknown rtmp message type: "));
                return null;
            }
            // Integer.reverseBytes swaps the byte order of the value readInt32 returns, so the
            // four bytes are taken in the opposite order.
            messageStreamId = Integer.reverseBytes(DataIo.readInt32(input));
            // 16777215 is 0xFFFFFF, the largest 24-bit value, which in RTMP means a 4-byte
            // extended timestamp follows and replaces it.
            if (timestamp >= 16777215) {
                timestamp = DataIo.readInt32(input);
            }
        } else if (ordinal == 1) {
            // Type 1 reads everything except the message stream id, which it takes from the
            // previous chunk, or 0 when there is none.
            messageStreamId = prevChunk != null ? prevChunk.streamId : 0;
            timestamp = DataIo.readUInt24(input);
            length = DataIo.readUInt24(input);
            int rawMessageTypeId2 = input.read();
            Iterator typeIter2 = messageTypes.iterator();
            while (typeIter2.hasNext()) {
                RtmpMessageType candidate = (RtmpMessageType) typeIter2.next();
                if (candidate.id == rawMessageTypeId2) {
                    messageType = candidate;
                    break;
                }
            }
            if (messageType == null) {
                Log2.log(AppUtils2.concatInt(rawMessageTypeId2, "Unknown rtmp message type: "));
                return null;
            }
            if (timestamp >= 16777215) {
                timestamp = DataIo.readInt32(input);
            }
        } else if (ordinal == 2) {
            // Type 2 reads only the timestamp, and stores it as read rather than adding it to the
            // previous chunk's timestamp.
            if (prevChunk != null) {
                length = prevChunk.length;
                messageType = prevChunk.messageType;
                messageStreamId = prevChunk.streamId;
            } else {
                // Without a previous chunk, the message type stays null and the length and message
                // stream id are 0.
                length = 0;
                messageStreamId = 0;
            }
            timestamp = DataIo.readUInt24(input);
            if (timestamp >= 16777215) {
                timestamp = DataIo.readInt32(input);
            }
        } else if (ordinal == 3) {
            // Type 3 reads no header fields of its own; an inherited timestamp at or above
            // 0xFFFFFF still makes it read a 4-byte extended timestamp.
            if (prevChunk != null) {
                timestamp = prevChunk.timestamp;
                length = prevChunk.length;
                messageType = prevChunk.messageType;
                messageStreamId = prevChunk.streamId;
            } else {
                length = 0;
                messageStreamId = 0;
            }
            if (timestamp >= 16777215) {
                timestamp = DataIo.readInt32(input);
            }
        } else {
            // Any other ordinal is reported through ArgumentChecker.failUnreachable and yields
            // null.
            ArgumentChecker.failUnreachable();
            return null;
        }
        // The stream field is the key built from this header, while the other fields come from the
        // branch taken above.
        RtmpChunk chunkHeader = new RtmpChunk();
        chunkHeader.stream = streamKey;
        chunkHeader.timestamp = timestamp;
        chunkHeader.length = length;
        chunkHeader.messageType = messageType;
        chunkHeader.streamId = messageStreamId;
        return chunkHeader;
    }
}
