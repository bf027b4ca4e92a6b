/*
 * Executor that posts every runnable to its Handler, so tasks run later on that handler's thread
 * in posting order.
 */
package app.core;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerExecutor(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        int i = kind;
        handler.post(runnable);
    }
}
