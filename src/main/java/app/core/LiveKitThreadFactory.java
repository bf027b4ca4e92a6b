/*
 * Creates threads named "LK_RTC_THREAD_" plus a counter that starts at 1 for each factory
 * instance. incrementAndGet keeps names distinct even when threads are created at the same time.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class LiveKitThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(0);

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("LK_RTC_THREAD_" + this.threadCounter.incrementAndGet());
        return thread;
    }
}
