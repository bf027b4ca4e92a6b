package app.core;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Close and flush declare no checked exceptions, so callers need no IOException handling.
 */
public interface ByteSink extends Closeable, Flushable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    @Override // java.io.Flushable
    void flush();

    IoTimeout timeout();

    void write(IoBuffer source, long byteCount);
}
