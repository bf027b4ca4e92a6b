package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Cancellation listener of the work library's futures: it marks the shared AtomicBoolean as
 * cancelled, so the pending block is skipped. Kind 0 stands for ListenableFutureKt.executeAsync and
 * any other kind for WorkerKt.future; both set the flag to true.
 */
public final class FlagTask implements Runnable {
    public final int kind;
    public final AtomicBoolean flag;

    public FlagTask(AtomicBoolean atomicBoolean, int kind) {
        this.kind = kind;
        this.flag = atomicBoolean;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AtomicBoolean flag = this.flag;
        switch (kind) {
            case 0:
                flag.set(true);
                return;
            default:
                flag.set(true);
                return;
        }
    }
}
