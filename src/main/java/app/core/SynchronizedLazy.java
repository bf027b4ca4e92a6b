/*
 * Computes a value once, on first access, and caches it for all threads, using double-checked
 * locking on itself. DialogFactory.UNSET marks that no value exists yet, so even a null result
 * counts as initialized.
 */
package app.core;

import java.io.Serializable;

public final class SynchronizedLazy extends LazyValue implements Serializable {
    public Action initializer;
    /**
     * Volatile so the unlocked fast-path read sees a value published inside the lock.
     */
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(Action initializer) {
        this.initializer = initializer;
        this.value = DialogFactory.UNSET;
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        Object result;
        Object current = this.value;
        DialogFactory unset = DialogFactory.UNSET;
        if (current != unset) {
            return current;
        }
        // The second check under the lock lets the initializer run at most once even when several
        // threads miss the fast path together. If it throws, value stays UNSET and the initializer
        // is kept, so the next call retries.
        synchronized (this.lock) {
            result = this.value;
            if (result == unset) {
                Action action = this.initializer;
                result = action.invoke();
                this.value = result;
                // Dropping the initializer after success lets anything it captured be garbage
                // collected.
                this.initializer = null;
            }
        }
        return result;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != DialogFactory.UNSET;
    }

    @Override
    public final String toString() {
        // Checks first, so printing never triggers initialization.
        if (isInitialized()) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
