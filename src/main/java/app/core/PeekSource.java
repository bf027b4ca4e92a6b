/*
 * Reads ahead from a buffered ByteSource without consuming its data. Bytes are copied from the
 * upstream buffer starting at position, and only this peek moves position. The head segment and
 * its offset are captured once the buffer holds data and are checked on every read. A peek
 * therefore fails once the upstream source has been read from. close only marks this peek closed
 * and leaves the upstream source open.
 */
package app.core;

public final class PeekSource implements Source {
    public final ByteSource source;
    public final Buffer2 buffer;
    public BufferSegment segment;
    public int segmentPos;
    public long position;
    public boolean closed;

    public PeekSource(ByteSource source) {
        this.source = source;
        Buffer2 buffer = source.getBuffer();
        this.buffer = buffer;
        BufferSegment head = buffer.head;
        this.segment = head;
        // A value of -1 means the buffer was empty at creation; the head is then captured by the
        // first read that finds data.
        this.segmentPos = head != null ? head.pos : -1;
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public final long read(Buffer2 buffer, long byteCount) {
        Buffer2 buffer2 = buffer;
        if (byteCount < 0) {
            MultiTypeHandler.throwIllegalArgumentObject(HashUtils.concatLongWithPrefix(byteCount, "byteCount < 0: "));
            return 0L;
        } else if (!this.closed) {
            BufferSegment segment = this.segment;
            if (segment != null) {
                // The upstream buffer must still start at the segment and offset seen when peeking began
                BufferSegment head = this.buffer.head;
                if (segment != head) {
                    MultiTypeHandler.throwIllegalStateMessage("Peek source is invalid because upstream source was used");
                    return 0L;
                }
                if (this.segmentPos != head.pos) {
                    MultiTypeHandler.throwIllegalStateMessage("Peek source is invalid because upstream source was used");
                    return 0L;
                }
            }
            // A zero-byte read still performs the validity check above but never asks the upstream
            // for data.
            if (byteCount == 0) {
                return 0L;
            }
            // A false result means no byte exists past what has already been peeked, so -1 reports
            // end of data.
            if (!this.source.request(this.position + 1)) {
                return -1;
            }
            if (this.segment == null) {
                BufferSegment segment2 = this.buffer.head;
                if (segment2 != null) {
                    this.segment = segment2;
                    this.segmentPos = segment2.pos;
                }
            }
            // Copies at most what is buffered past position. For example, 10 buffered bytes with
            // position 4 and byteCount 8 copy 6 bytes.
            long minOf = Math.min(byteCount, this.buffer.size - this.position);
            this.buffer.copyTo(this.position, buffer2, minOf);
            this.position += minOf;
            return minOf;
        } else {
            MultiTypeHandler.throwIllegalStateMessage("closed");
            return 0L;
        }
    }

    @Override
    public final void close() {
        this.closed = true;
    }
}
