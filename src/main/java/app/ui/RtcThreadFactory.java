/*
 * Creates plain threads for the given runnables and names them LK_RTC_THREAD_ plus a shared
 * counter, so the first is LK_RTC_THREAD_1.
 */
package app.ui;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class RtcThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(0);

    @Override
    public final Thread newThread(Runnable runnable) {
        // getClass() makes a null runnable fail before any thread is created.
        runnable.getClass();
        Thread thread = new Thread(runnable);
        thread.setName("LK_RTC_THREAD_" + this.threadCounter.incrementAndGet());
        return thread;
    }
}
