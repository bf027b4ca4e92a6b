/*
 * Runs the wrapped task. If the task throws, the Throwable is first recorded with setException and
 * then rethrown to the caller.
 */
package app.core;

public final class RunnableTask2 extends AbstractHandler implements Runnable {
    public final Runnable task;

    public RunnableTask2(Runnable runnable) {
        // A null task is rejected at once with NullPointerException.
        runnable.getClass();
        this.task = runnable;
    }

    @Override
    public final String pendingToString() {
        return "task=[" + this.task + "]";
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.task.run();
        } catch (Throwable th) {
            setException(th);
            throw th;
        }
    }
}
