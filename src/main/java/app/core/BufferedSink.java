/*
 * Declares a byte sink that is also an NIO writable channel, with typed write methods that each
 * return the sink so calls can be chained; flush is redeclared with no throws clause, so callers
 * through this type catch no checked exception.
 */
package app.core;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends ByteSink, WritableByteChannel {
    long writeAll(Source source);

    BufferedSink write(byte[] data);

    BufferedSink write(byte[] data, int offset, int byteCount);

    BufferedSink writeByte(int value);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeDecimalLong(long value);

    BufferedSink writeInt(int value);

    BufferedSink writeLong(long value);

    BufferedSink writeShort(int value);

    BufferedSink writeUtf8(String string);

    BufferedSink emit();

    BufferedSink emitCompleteSegments();

    Buffer2 getBuffer();

    @Override
    void flush();
}
