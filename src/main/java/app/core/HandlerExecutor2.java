/*
 * Adapts a media3 HandlerWrapper to java.util.concurrent.Executor, so each submitted Runnable is
 * posted to the wrapped handler and runs on that handler's thread.
 */
package app.core;

import androidx.media3.common.util.HandlerWrapper;

import java.util.concurrent.Executor;

public final class HandlerExecutor2 implements Executor {
    public final int mode;
    public final HandlerWrapper handler;

    public HandlerExecutor2(HandlerWrapper handlerWrapper, int mode) {
        this.mode = mode;
        this.handler = handlerWrapper;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Every mode value reaches the same post call, so the runnable ends up on the handler's
        // thread whatever mode holds.
        switch (this.mode) {
            default:
                this.handler.post(runnable);
                return;
            case 1:
                this.handler.post(runnable);
                return;
        }
    }
}
