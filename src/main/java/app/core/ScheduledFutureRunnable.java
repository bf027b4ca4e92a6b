package app.core;

import androidx.camera.core.impl.utils.futures.Futures;

import java.util.concurrent.ScheduledFuture;

/**
 * Passes the future to one of two Futures helpers.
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
        int i = this.kind;
        ScheduledFuture scheduledFuture = this.future;
        // Kind 0 calls Futures.i. Any other kind calls Futures.b.
        switch (i) {
            case 0:
                Futures.i(scheduledFuture);
                break;
            default:
                Futures.b(scheduledFuture);
                break;
        }
    }
}
