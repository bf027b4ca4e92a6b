/*
 * Runnable that hands a cancellation flag, a future completer and an Action to one of two
 * completion routines, chosen by kind.
 */
package app.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableFutureKt;
import androidx.work.WorkerKt;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FutureCompleterRunnable implements Runnable {

    public final AtomicBoolean cancelled;

    public final CallbackToFutureAdapter.Completer completer;

    public final Action workerParams;
    public final int kind;

    public FutureCompleterRunnable(AtomicBoolean cancelled, CallbackToFutureAdapter.Completer completer, Action workerParams, int kind) {
        this.kind = kind;
        this.cancelled = cancelled;
        this.completer = completer;
        this.workerParams = workerParams;
    }

    @Override
    public final void run() {
        // Kind 0 goes to ListenableFutureKt.a and every other value to WorkerKt.a; both receive
        // the same three fields in the same order.
        switch (this.kind) {
            case 0:
                ListenableFutureKt.a(this.cancelled, this.completer, this.workerParams);
                break;
            default:
                WorkerKt.a(this.cancelled, this.completer, this.workerParams);
                break;
        }
    }
}
