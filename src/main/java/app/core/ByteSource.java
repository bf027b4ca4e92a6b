/*
 * Declares a readable byte source that also acts as a DataSource and a ReadableByteChannel. It
 * offers typed reads of bytes, shorts, ints, longs, strings and whole sequences, plus buffer
 * access, peeking, searching, option selection and exhaustion checks.
 */
package app.core;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface ByteSource extends DataSource, ReadableByteChannel {
    long bytesRemaining();

    String readString(Charset charset);

    void requireBytes(long byteCount);

    byte[] readAllBytes();

    boolean request(long byteCount);

    PeekSource peek();

    InputStream inputStream();

    /**
     * Only this method and the two reads below declare EOFException, so callers must handle it
     * only on these paths.
     */
    String readUtf8LineStrict() throws EOFException;

    long readAllBytesCount();

    byte readByte();

    Buffer2 getBuffer();

    ByteSequence readByteString();

    ByteSequence readSegment(long byteCount);

    void readInto(Buffer2 sink, long byteCount) throws EOFException;

    short readShort();

    int readInt();

    long indexOf(ByteTarget target);

    void skip(long byteCount);

    void readFully(byte[] sink) throws EOFException;

    int select(ArrayViewList options);

    boolean rangeEquals(long offset, ByteSequence bytes);

    String readUtf8Bytes(long byteCount) throws EOFException;

    String readUtf8Line();

    long readLong();

    boolean exhausted();
}
