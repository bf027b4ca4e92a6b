/*
 * Wraps a handler that must run at most once when a job-scoped task is cancelled. onCancelled
 * flips an atomic flag and calls the handler with the cause only on the first call, and isTerminal
 * always reports true.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceCancelHandler extends JobScopedTask {
    // The updater looks the field up by this exact name.
    public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class, "_invoked$volatile");
    public final ActivityActionFunction handler;
    private volatile int _invoked$volatile;
    public OnceCancelHandler(ActivityActionFunction activityActionFunction) {
        this.handler = activityActionFunction;
        this._invoked$volatile = 0;
    }

    @Override
    public final boolean isTerminal() {
        return true;
    }

    @Override
    public final void onCancelled(Throwable th) {
        // Only the caller that changes the flag from 0 to 1 runs the handler, even under
        // concurrent calls.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            this.handler.invoke(th);
        }
    }
}
