/*
 * Computes and writes RTMP chunk headers. The chunk format comes from the ChunkFormat in an
 * ApiResponse2's value. computeSize adds the header bytes that format needs to messageLength and
 * reads basicHeader. writeHeader takes its ApiResponse2 as a parameter and writes the basic header
 * byte, then only the message-header fields that format carries. Timestamps of 0xFFFFFF or more
 * take four extra bytes in both methods.
 */
package app.core;

import java.io.OutputStream;

public final class RtmpChunkHeader {
    public ApiResponse2 basicHeader;
    public int messageLength;
    public ChannelKind messageType;
    public int messageStreamId;
    public int timeStamp;

    /**
     * Returns messageLength plus header bytes. For example, format ordinal 0 with messageLength
     * 200 and timeStamp 100 gives 212, and with timeStamp 16777216 gives 216. Ordinal 3 adds
     * nothing, unless the extended timestamp applies.
     */
    public final int computeSize() {
        int i2 = this.messageLength;
        ApiResponse2 apiResponse2 = this.basicHeader;
        int i4 = this.timeStamp;
        int iOrdinal = ((ChunkFormat) apiResponse2.value).ordinal();
        // Message header bytes per chunk format, plus four bytes for an extended timestamp.
        int i;
        if (iOrdinal != 0) {
            if (iOrdinal != 1) {
                if (iOrdinal != 2) {
                    i = 0;
                    if (iOrdinal != 3) {
                        ErrorReporter.unreachable();
                        return 0;
                    }
                } else {
                    i = 4;
                }
            } else {
                i = 8;
            }
        } else {
            i = 12;
        }
        return i2 + (i4 >= 16777215 ? i + 4 : i);
    }

    public final void writeHeader(ApiResponse2 chunkHeader, OutputStream outputStream) {
        try {
            // The first byte puts the format's id in the top two bits, and chunkHeader.code is
            // ORed in below them.
            outputStream.write((((ChunkFormat) chunkHeader.value).id << 6) | chunkHeader.code);
            int iOrdinal = ((ChunkFormat) chunkHeader.value).ordinal();
            if (iOrdinal == 0) {
                // The 24-bit field is capped at 0xFFFFFF. A timestamp of 0xFFFFFF or more follows in
                // full as a 32-bit extended field after the message header.
                ByteWriter.writeInt24(outputStream, Math.min(this.timeStamp, 16777215));
                ByteWriter.writeInt24(outputStream, this.messageLength);
                ChannelKind channelKind = this.messageType;
                if (channelKind != null) {
                    outputStream.write(channelKind.id);
                }
                // The message stream id is written little-endian.
                int i = this.messageStreamId;
                // Each write keeps only the low byte, so stream id 1 is written as 01 00 00 00.
                outputStream.write(i);
                outputStream.write(i >>> 8);
                outputStream.write(i >>> 16);
                outputStream.write(i >>> 24);
                if (this.timeStamp >= 16777215) {
                    ByteWriter.writeInt32(outputStream, this.timeStamp);
                    return;
                }
                return;
            }
            // Ordinal 1 writes the same fields as ordinal 0 but leaves out the message stream id.
            if (iOrdinal == 1) {
                ByteWriter.writeInt24(outputStream, Math.min(this.timeStamp, 16777215));
                ByteWriter.writeInt24(outputStream, this.messageLength);
                ChannelKind channelKind2 = this.messageType;
                if (channelKind2 != null) {
                    outputStream.write(channelKind2.id);
                }
                if (this.timeStamp >= 16777215) {
                    ByteWriter.writeInt32(outputStream, this.timeStamp);
                    return;
                }
                return;
            }
            // Ordinal 2 writes only the timestamp field, plus its extended form when needed.
            if (iOrdinal == 2) {
                ByteWriter.writeInt24(outputStream, Math.min(this.timeStamp, 16777215));
                if (this.timeStamp >= 16777215) {
                    ByteWriter.writeInt32(outputStream, this.timeStamp);
                    return;
                }
                return;
            }
            // Ordinal 3 writes no message header, only the extended timestamp when timeStamp
            // reaches 0xFFFFFF.
            if (iOrdinal != 3) {
                ErrorReporter.unreachable();
            } else if (this.timeStamp >= 16777215) {
                ByteWriter.writeInt32(outputStream, this.timeStamp);
            }
        } catch (Throwable th) {
            // Stream IOExceptions reach the caller unchanged and unwrapped, even though
            // writeHeader declares no checked exceptions.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final String toString() {
        int i = this.timeStamp;
        int i2 = this.messageLength;
        ChannelKind channelKind = this.messageType;
        int i3 = this.messageStreamId;
        ApiResponse2 apiResponse2 = this.basicHeader;
        StringBuilder sbBuildSequence = UrlBuilder.buildSequence("RtmpHeader(timeStamp=", i, ", messageLength=", i2, ", messageType=");
        sbBuildSequence.append(channelKind);
        sbBuildSequence.append(", messageStreamId=");
        sbBuildSequence.append(i3);
        sbBuildSequence.append(", basicHeader=");
        sbBuildSequence.append(apiResponse2);
        sbBuildSequence.append(")");
        return sbBuildSequence.toString();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
