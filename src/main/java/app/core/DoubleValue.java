/*
 * Payload holding one double, encoded in exactly 8 bytes as the big-endian form of its raw IEEE
 * 754 bits. readFrom and writeTo are inverses, so a value written and read back keeps its exact
 * bit pattern.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DoubleValue extends Payload {
    public double value;

    @Override
    public final Frame getKind() {
        return Frame.DOUBLE;
    }

    @Override
    public final int getSize() {
        return 8;
    }

    @Override
    public final void readFrom(InputStream inputStream) throws IOException {
        byte[] bytes = new byte[8];
        ShareHelper2.readFully(inputStream, bytes);
        // ByteBuffer defaults to big-endian, which matches the byte order produced by writeTo.
        this.value = Double.longBitsToDouble(ByteBuffer.wrap(bytes).getLong());
    }

    @Override
    public final void writeTo(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        // Raw bits are used rather than canonical bits, so NaN payloads survive a round trip
        // unchanged.
        byteArrayOutputStream.write(ByteBuffer.allocate(8).putLong(Double.doubleToRawLongBits(this.value)).array());
    }
}
