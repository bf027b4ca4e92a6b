/*
 * Failure state recorded when a pending continuation is cancelled. It carries either the given
 * cause or a CancellationException naming the continuation. Its _resumed field is changed
 * atomically through resumedUpdater, so it can be test-and-set across threads.
 */
package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancelledResumeState extends HandledFailure {
    public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(CancelledResumeState.class, "_resumed$volatile");
    private volatile int _resumed$volatile = 0;

    public CancelledResumeState(final PendingContinuation pendingContinuation, Throwable th, boolean z) {
        super(th != null ? th : new CancellationException("Continuation ".concat(pendingContinuation + " was cancelled normally")), z);
    }
}
