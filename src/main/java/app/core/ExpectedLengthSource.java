/*
 * Wraps another source and checks that it yields a set number of bytes, throwing an IOException
 * when the stream ends short of that count or runs past it. With exactLength set, each read is
 * capped to the bytes still owed, and end of stream is reported once they have all been read.
 */
package app.core;

import java.io.IOException;

public final class ExpectedLengthSource extends DelegatingSource {
    public final boolean exactLength;
    public final long expectedBytes;
    public long bytesRead;

    public ExpectedLengthSource(ReadableSource delegate, long expectedBytes, boolean exactLength) {
        super(delegate);
        this.expectedBytes = expectedBytes;
        this.exactLength = exactLength;
    }

    @Override
    public long read(Buffer2 sink, final long byteCount) {
        try {
            sink.getClass();
            long toRead = byteCount;
            long expectedBytes = this.expectedBytes;
            // Once more than expectedBytes have been seen, further reads request 0 bytes. With
            // exactLength, a request is cut to what is still owed: expected 100, read 90 and
            // byteCount 8192 give toRead 10.
            if (this.bytesRead > expectedBytes) {
                toRead = 0;
            } else if (this.exactLength) {
                long remainingBytes = expectedBytes - this.bytesRead;
                if (remainingBytes == 0) {
                    return -1;
                }
                toRead = Math.min(byteCount, remainingBytes);
            }
            long read = super.read(sink, toRead);
            if (read != -1) {
                this.bytesRead += read;
            }
            long total = this.bytesRead;
            if (total < expectedBytes && read == -1 || total > expectedBytes) {
                if (read > 0 && total > expectedBytes) {
                    // keepBytes is the sink size minus the overshoot: expected 100, total 120 and
                    // a sink holding 50 bytes give 30.
                    long keepBytes = sink.size - (total - expectedBytes);
                    Buffer2 prefix = new Buffer2();
                    prefix.copyFrom(sink);
                    sink.write(prefix, keepBytes);
                    prefix.clear();
                }
                throw new IOException("expected " + expectedBytes + " bytes but got " + this.bytesRead);
            }
            return read;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked I/O exceptions from read without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
