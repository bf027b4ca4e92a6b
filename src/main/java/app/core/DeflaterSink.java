package app.core;

import java.io.IOException;
import java.util.zip.Deflater;

/**
 * A sink that compresses data with a {@link Deflater} on its way to the underlying sink.
 * The {@link #close} method finishes the compressed stream.
 */
public final class DeflaterSink implements ByteSink {
  public final BufferingSink bufferedSink;
  public final Deflater deflater;
  public boolean closed;

  /**
   * Compressed bytes collect in the BufferingSink's buffer, which pushes them on to sink.
   */
  public DeflaterSink(Buffer2 sink, Deflater deflater) {
    BufferingSink buffering = new BufferingSink(sink);
    bufferedSink = buffering;
    this.deflater = deflater;
  }

  /**
   * Removes the current input data from the deflater and writes it as DEFLATE
   * output to the buffered sink.
   *
   * @param syncFlush use Z_SYNC_FLUSH, which flushes the deflater and holds onto
   *     the current dictionary.
   */
  public final void deflate(boolean syncFlush) {
    try {
      Buffer2 buffer = bufferedSink.buffer;
      while (true) {
        BufferSegment s = buffer.writableSegment(1);
        int deflated;
        try {
          // Output goes into the free space of the tail segment. 8192 is the segment capacity, and
          // writableSegment(1) guarantees at least one free byte.
          deflated = syncFlush
              ? deflater.deflate(s.data, s.limit, 8192 - s.limit, Deflater.SYNC_FLUSH)
              : deflater.deflate(s.data, s.limit, 8192 - s.limit);
        } catch (NullPointerException npe) {
          throw new IOException("Deflater already closed", npe);
        }
        if (deflated > 0) {
          s.limit += deflated;
          buffer.size += deflated;
          bufferedSink.emit();
        } else if (deflater.needsInput()) {
          if (s.pos == s.limit) {
            // We allocated a tail segment, but didn't end up needing it. Recycle!
            buffer.head = s.pop();
            SegmentRecycler.recycle(s);
          }
          break;
        }
      }
    } catch (Throwable thrown) {
      // Rethrows checked exceptions such as IOException without declaring them.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Propagate DEFLATE's buffered bytes into the sink, then flush the buffered sink itself.
   */
  @Override public void flush() {
    // SYNC_FLUSH forces out all pending compressed bytes, so everything written so far can be
    // decompressed.
    deflate(true);
    bufferedSink.flush();
  }

  @Override public void close() {
    // A repeated close does nothing.
    if (closed) return;
    Throwable thrown = null;
    // Every step runs even when an earlier one fails. end() releases the Deflater's native memory,
    // and the first error is rethrown after closed is set.
    try {
      deflater.finish();
      deflate(false);
    } catch (Throwable throwable) {
      thrown = throwable;
    }
    try {
      deflater.end();
    } catch (Throwable throwable) {
      if (thrown == null) thrown = throwable;
    }
    try {
      bufferedSink.close();
    } catch (Throwable throwable) {
      if (thrown == null) thrown = throwable;
    }
    closed = true;
    if (thrown != null) throw sneakyThrow(thrown);
  }

  @Override public TimeoutPolicy timeout() {
    return bufferedSink.sink.timeout();
  }

  @Override public String toString() {
    return "DeflaterSink(" + bufferedSink + ")";
  }

  @Override public void write(Buffer2 source, long byteCount) {
    // byteCount must lie between 0 and source.size.
    AppUtils3.checkBounds(source.size, 0L, byteCount);
    while (byteCount > 0) {
      // 1. We begin with a segment at the head of the buffer.
      BufferSegment head = source.head;
      // 2. Decide how much input to give the deflater.
      int toDeflate = (int) Math.min(byteCount, head.limit - head.pos);

      // 3. Feed the deflater that data!
      deflater.setInput(head.data, head.pos, toDeflate);
      // 4. Deflate the chunk, moving its bytes to `sink`.
      deflate(false);

      // Bookkeeping happens only after deflate(false) has taken all the input, because setInput
      // reads head.data in place, so the segment cannot be recycled earlier.
      source.size -= toDeflate;
      head.pos += toDeflate;

      if (head.pos == head.limit) {
        // 5. Recycle this segment if we've exhausted it.
        source.head = head.pop();
        SegmentRecycler.recycle(head);
      }

      byteCount -= toDeflate;
    }
  }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
