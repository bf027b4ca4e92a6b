/*
 * An Executor where kind chooses how target runs a task. 0 posts it to the HandlerHolder's
 * handler, and 1 uses BackgroundThreadStateHandler.runInBackground. 2 runs it on the
 * SimpleBasePlayer's application looper, and any other value uses the UseCaseThreads sequential
 * executor.
 */
package app.core;

import androidx.camera.camera2.impl.UseCaseThreads;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.BackgroundThreadStateHandler;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {

    public final int kind;
    public final Object target;

    /**
     * kind and target are not checked here. A target of the wrong type fails with
     * ClassCastException only when execute runs.
     */
    public TaskExecutor(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(final Runnable task) {
        switch (this.kind) {
            case 0:
                ((HandlerHolder) target).handler.post(task);
                return;
            case 1:
                ((BackgroundThreadStateHandler) target).runInBackground(task);
                return;
            case 2:
                // Runs on the player's application thread: directly when already there, else posted.
                android.os.Looper looper = ((SimpleBasePlayer) target).getApplicationLooper();
                if (android.os.Looper.myLooper() == looper) {
                    task.run();
                } else {
                    new android.os.Handler(looper).post(task);
                }
                return;
            default:
                ((UseCaseThreads) target).getSequentialExecutor().execute(task);
        }
    }
}
