/*
 * Wraps a Runnable as a DelayedTask2 built with the given delay; running it runs the wrapped task,
 * and toString appends the task to the parent's text.
 */
package app.core;

public final class DelayedTask extends DelayedTask2 {
    public final Runnable task;

    public DelayedTask(long delay, Runnable task) {
        super(delay);
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        return super.toString() + this.task;
    }
}
