/*
 * A Runnable whose run does nothing. It inherits owner-thread tracking from
 * AbstractOwnableSynchronizer and reports its delegate's text as its own.
 */
package app.core;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnerSyncRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final OwnedTask delegate;

    public OwnerSyncRunnable(OwnedTask delegate) {
        this.delegate = delegate;
    }

    // Exposes the protected owner setter to other classes.
    public static void setOwner(OwnerSyncRunnable runnable, Thread thread) {
        runnable.setExclusiveOwnerThread(thread);
    }

    @Override
    public final void run() {}

    @Override
    public final String toString() {
        // toString forwards to the delegate, so the delegate must be non-null when the object is
        // printed.
        return this.delegate.toString();
    }
}
