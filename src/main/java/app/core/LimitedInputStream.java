/*
 * Wraps another InputStream and passes reads, skip and close straight through, changing only what
 * available() reports. It reports a fixed large count until a read returns -1, and 0 from then on.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    public final InputStream wrapped;
    // Reported as available until the wrapped stream hits its end.
    public int remaining = 1073741824;

    public LimitedInputStream(InputStream inputStream) {
        this.wrapped = inputStream;
    }

    @Override
    public final int available() {
        // The value does not depend on how much data the wrapped stream holds, and skip() leaves
        // it unchanged.
        return this.remaining;
    }

    @Override
    public final void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public final int read() throws IOException {
        int read = this.wrapped.read();
        // Only end of stream changes the state; a short read, or a zero-length read that returns
        // 0, leaves the count as it is.
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }

    @Override
    public final long skip(long n) throws IOException {
        return this.wrapped.skip(n);
    }

    @Override
    public final int read(byte[] b) throws IOException {
        int read = this.wrapped.read(b);
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int read = this.wrapped.read(b, off, len);
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }
}
