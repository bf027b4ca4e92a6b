/*
 * Finishes a broadcast receiver's PendingResult at most once. Several tasks can share one
 * AtomicBoolean. Whichever runs first flips it from false to true and calls
 * NotificationActionReceiver.finishPendingResult; every later one finds it already set and does
 * nothing.
 */
package app.core;

import android.content.BroadcastReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.NotificationActionReceiver;

public final class ReceiverFinishTask implements Runnable {

    /**
     * Stored and switched on, but all four branches of run perform the same steps, so its value
     * does not change the outcome.
     */
    public final int mode;
    public final AtomicBoolean finished;
    public final BroadcastReceiver.PendingResult pendingResult;

    public ReceiverFinishTask(AtomicBoolean atomicBoolean, NotificationActionReceiver notificationActionReceiver, BroadcastReceiver.PendingResult pendingResult, int i) {
        this.mode = i;
        this.finished = atomicBoolean;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        int i = this.mode;
        BroadcastReceiver.PendingResult pendingResult = this.pendingResult;
        AtomicBoolean finished = this.finished;
        switch (i) {
            case 0:
                int i2 = NotificationActionReceiver.INIT_MARKER;
                // compareAndSet makes the check and the update one atomic step, so two tasks
                // running on different threads cannot both pass it.
                if (finished.compareAndSet(false, true)) {
                    NotificationActionReceiver.finishPendingResult(pendingResult);
                    return;
                }
                return;
            case 1:
                int i3 = NotificationActionReceiver.INIT_MARKER;
                if (finished.compareAndSet(false, true)) {
                    NotificationActionReceiver.finishPendingResult(pendingResult);
                    return;
                }
                return;
            case 2:
                int i4 = NotificationActionReceiver.INIT_MARKER;
                if (finished.compareAndSet(false, true)) {
                    NotificationActionReceiver.finishPendingResult(pendingResult);
                    return;
                }
                return;
            default:
                int i5 = NotificationActionReceiver.INIT_MARKER;
                if (finished.compareAndSet(false, true)) {
                    NotificationActionReceiver.finishPendingResult(pendingResult);
                    return;
                }
                return;
        }
    }
}
