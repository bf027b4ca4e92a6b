/*
 * Lazily computes the delegate's value once and returns it on every later get. It uses
 * double-checked locking on a private lock, with a volatile flag. toString shows the delegate
 * before the first computation and the stored value afterwards.
 */
package app.core;

import java.io.Serializable;

public final class MemoizingSupplier implements java.util.function.Supplier, Serializable {
    public final java.util.function.Supplier delegate;
    /**
     * Volatile, and written after value, so a reader that sees true also sees the stored value.
     */
    public transient volatile boolean initialized;
    public transient Object value;
    public final transient Object lock = new Object();

    public MemoizingSupplier(java.util.function.Supplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // The fast path skips the lock once the value exists; the second check inside stops two
        // threads from both calling the delegate.
        if (!this.initialized) {
            synchronized (this.lock) {
                if (!this.initialized) {
                    // If the delegate throws, initialized stays false and the next get calls it
                    // again; a null result is stored and returned as is.
                    Object t = this.delegate.get();
                    this.value = t;
                    this.initialized = true;
                    return t;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object objValueOf;
        StringBuilder sbAppend = new StringBuilder().append("Suppliers.memoize(");
        // Before the first get this prints the delegate, afterwards the stored value.
        if (this.initialized) {
            objValueOf = "<supplier that returned " + this.value + ">";
        } else {
            objValueOf = this.delegate;
        }
        return sbAppend.append(objValueOf).append(")").toString();
    }
}
