/*
 * Lets a ScheduledFuture be released through the Disposable interface.
 */
package app.core;

import java.util.concurrent.ScheduledFuture;

public final class DisposableFutureHandle implements Disposable {
    public final ScheduledFuture future;

    public DisposableFutureHandle(ScheduledFuture scheduledFuture) {
        this.future = scheduledFuture;
    }

    @Override // app.core.Disposable
    public final void dispose() {
        // cancel(false) stops a pending run but lets a run already in progress finish.
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "DisposableFutureHandle[" + this.future + ']';
    }
}
