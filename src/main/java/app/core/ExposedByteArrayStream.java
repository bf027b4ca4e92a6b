package app.core;

import java.io.ByteArrayOutputStream;

/**
 * Exposes {@link ByteArrayOutputStream}'s protected {@code buf} without copying it.
 */
public final class ExposedByteArrayStream extends ByteArrayOutputStream {
    public ExposedByteArrayStream(int size) {
        super(size);
    }

    public final byte[] getBuffer() {
        // Returns the live buffer, which can be longer than size(); only the first size() bytes
        // are written data.
        byte[] buffer = this.buf;
        return buffer;
    }
}
