/*
 * Gives each thread its own TaskDispatcher4, created lazily: the first current() call on a thread
 * stores a ThreadHolder wrapping that thread, and later calls on the same thread return that same
 * object.
 */
package app.core;

public abstract class ThreadLocalHolder {
    public static final ThreadLocal<TaskDispatcher4> threadLocal = new ThreadLocal<>();

    public static final TaskDispatcher4 current() {
        ThreadLocal<TaskDispatcher4> threadLocal2 = threadLocal;
        TaskDispatcher4 taskDispatcher4 = threadLocal2.get();
        if (taskDispatcher4 == null) {
            Thread currentThread = Thread.currentThread();
            ThreadHolder threadHolder = new ThreadHolder(currentThread);
            threadLocal2.set(threadHolder);
            return threadHolder;
        }
        return taskDispatcher4;
    }
}
