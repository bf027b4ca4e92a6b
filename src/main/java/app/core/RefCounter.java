/*
 * Atomic counter: release decrements count through a field updater and returns the new value. The
 * field must stay a volatile int named count for the updater to find it.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class RefCounter {
   public static final AtomicIntegerFieldUpdater countUpdater;
   public volatile int count;

   static {
      countUpdater = AtomicIntegerFieldUpdater.newUpdater(RefCounter.class, "count");
   }

   public final int release() {
      return countUpdater.decrementAndGet(this);
   }

   @Override
   public final String toString() {
      return String.valueOf(this.count);
   }
}
