package app.core;

import java.util.concurrent.ScheduledFuture;

/**
 * Cancels a pending timeout future (kind 0 and 1 stand for the same listener).
 */
public final class ScheduledFutureRunnable implements Runnable {

    public final int kind;
    public final ScheduledFuture future;

    public ScheduledFutureRunnable(ScheduledFuture scheduledFuture, int i) {
        this.kind = i;
        this.future = scheduledFuture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both kinds are the timeout-future listeners of CameraX's Futures.makeTimeoutFuture: once
        // the guarded future completes, the pending timeout is cancelled.
        this.future.cancel(true);
    }
}
