/*
 * Holds one volatile Object reference, a, and changes it atomically through sun.misc.Unsafe at a
 * field offset that is looked up once when the class loads. compareAndSet and getAndSet both work
 * through that offset, while toString reads a directly. A static AtomicReferenceFieldUpdater for
 * the same field is also published.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public final class AtomicRef {
    public static final AtomicReferenceFieldUpdater updater = AtomicReferenceFieldUpdater.newUpdater(AtomicRef.class, Object.class, "a");
    public static final long offset;
    // Looked up by name through the updater and the field offset.
    public volatile Object a;

    static {
        try {
            // A failure here, such as a missing field, is rethrown unchecked, so class
            // initialisation fails. Because sneakyThrow is declared to return RuntimeException,
            // the compiler accepts the assignment of the final offset field.
            offset = UnsafeAccess.UNSAFE.objectFieldOffset(AtomicRef.class.getDeclaredField("a"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final boolean compareAndSet(Object obj, Object obj2) {
        while (true) {
            updater.getClass();
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            long j = offset;
            // Values are compared by identity, not equals.
            if (unsafe.compareAndSwapObject(this, j, obj, obj2)) {
                return true;
            }
            // Retry only while the expected value is still in place.
            if (unsafe.getObjectVolatile(this, j) != obj) {
                // The loop ends with true after a successful swap, or with false once a volatile
                // read finds a value other than obj.
                return false;
            }
        }
    }

    public final Object getAndSet(Object obj) {
        updater.getClass();
        // Returns the previous value of a and stores obj in the same atomic step.
        return UnsafeAccess.UNSAFE.getAndSetObject(this, offset, obj);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast to T unchecked, so the original throwable is thrown
        // unchanged and the method never returns normally.
        throw (T) thrown;
    }
}
