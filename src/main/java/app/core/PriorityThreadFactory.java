package app.core;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public final int priority;
    public final ThreadFactory delegate;

    public PriorityThreadFactory(ThreadFactory delegate, int priority) {
        this.priority = priority;
        this.delegate = delegate;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // As camera2-pipe's AndroidThreads.withAndroidPriority: the thread sets its own Android
        // priority before running the task.
        return delegate.newThread(() -> {
            Process.setThreadPriority(priority);
            r.run();
        });
    }
}
