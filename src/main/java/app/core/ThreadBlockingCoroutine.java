/*
 * Coroutine bound to a blocked thread: when completion runs on another thread it unparks that
 * thread so it can resume, while completing on that thread itself needs no unpark.
 */
package app.core;

import java.util.concurrent.locks.LockSupport;

public final class ThreadBlockingCoroutine extends AbstractCoroutine {
    public final Thread blockedThread;
    public final TaskDispatcher4 eventLoop;

    public ThreadBlockingCoroutine(ContextChain context, Thread thread, TaskDispatcher4 eventLoop) {
        super(context, true);
        this.blockedThread = thread;
        this.eventLoop = eventLoop;
    }

    @Override
    public final void afterCompletion(Object obj) {
        Thread thread = this.blockedThread;
        if (!Intrinsics.areEqual(Thread.currentThread(), thread)) {
            LockSupport.unpark(thread);
        }
    }
}
