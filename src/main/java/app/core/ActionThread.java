/*
 * Wraps an Action so that starting this thread calls its invoke once on that new thread.
 */
package app.core;

// 在新线程中执行 Action 的线程类
public final class ActionThread extends Thread {
    public final Action action;

    public ActionThread(Action action) {
        super();
        this.action = action;
    }

    @Override
    public void run() {
        action.invoke();
    }
}
