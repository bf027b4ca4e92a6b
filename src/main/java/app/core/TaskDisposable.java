/*
 * Cancels a ScheduledTask posted to a HandlerHolder's Handler by removing it from that handler's
 * queue; a task that has already run is unaffected.
 */
package app.core;

import android.os.Handler;

public final class TaskDisposable implements DisposeHandle {
    public final HandlerHolder owner;
    public final ScheduledTask callback;

    public TaskDisposable(HandlerHolder owner, ScheduledTask callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        Handler handler = owner.handler;
        Runnable runnable = callback;
        handler.removeCallbacks(runnable);
    }
}
