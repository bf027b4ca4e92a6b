/*
 * Byte sink that throws all input away. write drops the given count from the source, and flush,
 * close and timeout do nothing.
 */
package app.core;

public final class NullSink implements ByteSink {
  @Override
  public final void write(Buffer2 source, long byteCount) {
    // Makes a null source throw NullPointerException before skip is reached.
    source.getClass();
    source.skip(byteCount);
  }

  @Override
  public final void flush() {
  }

  @Override
  public final IoTimeout timeout() {
    return IoTimeout.NONE;
  }

  @Override
  public final void close() {
  }
}
