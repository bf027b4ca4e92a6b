/*
 * Wraps a Runnable as a TimedTask with a time and blocking flag; run forwards to it, and toString
 * shows its class, identity hash, time and the inherited enabled flag as Blocking or Non-blocking.
 */
package app.core;

public final class BlockingTask extends TimedTask {
    public final Runnable task;

    public BlockingTask(Runnable task, long time, boolean blocking) {
        super(time, blocking);
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        return "Task[" + this.task.getClass().getSimpleName() + '@' + BaseOptions.identityHashHex(this.task) + ", " + this.timeMillis + ", " + (this.enabled ? "Blocking" : "Non-blocking") + ']';
    }
}
