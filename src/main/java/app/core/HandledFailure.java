/*
 * Wraps a Throwable with a handled flag, stored as 1 or 0 in a volatile int so that handledUpdater
 * can change it atomically.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class HandledFailure {
    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(HandledFailure.class, "_handled$volatile");
    public final Throwable cause;
    private volatile int _handled$volatile;

    public HandledFailure(Throwable th, boolean z) {
        this.cause = th;
        this._handled$volatile = z ? 1 : 0;
    }

    @Override
    public final String toString() {
        // Prints like HandledFailure[java.io.IOException: x], using the runtime subclass name.
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }
}
