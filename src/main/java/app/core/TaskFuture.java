/*
 * A RunnableFuture that runs a Callable through a CallableTask. run executes the task and then
 * clears it, afterDone interrupts the task when the future was cancelled with interruption, and
 * pendingToString shows the task while it is still set.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public final class TaskFuture extends FutureBase implements RunnableFuture {
    public volatile CallableTask task;

    public TaskFuture(Callable callable) {
        this.task = new CallableTask(this, callable);
    }

    @Override
    public final void afterDone() {
        super.afterDone();
        if (wasInterrupted()) {
            InterruptibleRunner runner = this.task;
            if (runner != null) {
                runner.interruptTask();
            }
        }
        this.task = null;
    }

    @Override
    public final String pendingToString() {
        CallableTask currentTask = this.task;
        if (currentTask != null) {
            return "task=[" + currentTask + "]";
        }
        return super.pendingToString();
    }

    @Override
    public final void run() {
        InterruptibleRunner runner = this.task;
        if (runner != null) {
            runner.run();
        }
        // Clearing the volatile field makes any later run call do nothing.
        this.task = null;
    }
}
