package app.core;

import androidx.work.ListenableFutureKt;
import androidx.work.WorkerKt;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands a shared AtomicBoolean to one of two work-library helpers. Kind 0 picks ListenableFutureKt
 * and any other kind picks WorkerKt.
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
                ListenableFutureKt.c(flag);
                return;
            default:
                WorkerKt.b(flag);
                return;
        }
    }
}
