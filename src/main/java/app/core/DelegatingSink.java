/*
 * Wraps another ByteSink and forwards write, flush, close and timeout to it unchanged, so
 * subclasses override only the calls they intercept. Both accessors return the same delegate.
 */
package app.core;

import androidx.annotation.NonNull;

public abstract class DelegatingSink implements ByteSink {
   @NonNull
   private final ByteSink delegate;

   public DelegatingSink(@NonNull ByteSink delegate) {
      this.delegate = delegate;
   }

   @NonNull
   public final ByteSink _deprecated_delegate() {
      return this.delegate;
   }

   public void close() {
      this.delegate.close();
   }

   @NonNull
   public final ByteSink delegate() {
      return this.delegate;
   }

   public void flush() {
      this.delegate.flush();
   }

   @NonNull
   public SinkTimeout timeout() {
      return this.delegate.timeout();
   }

   @NonNull
   public String toString() {
      return this.getClass().getSimpleName() + "(" + this.delegate + ")";
   }

   public void write(@NonNull Buffer2 source, long byteCount) {
      // getClass() throws NullPointerException on a null source before anything reaches the
      // delegate.
      source.getClass();
      this.delegate.write(source, byteCount);
   }
}
