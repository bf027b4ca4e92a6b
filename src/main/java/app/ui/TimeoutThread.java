/*
 * Worker loop that, holding the shared TimeoutNode lock, waits for the next timed-out node and
 * then fires it after releasing the lock. It exits only when the wait yields the queue head,
 * clearing head first.
 */
package app.ui;

import java.util.concurrent.locks.Lock;

public final class TimeoutThread extends Thread {
    public TimeoutThread(String str) {
        super(str);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                TimeoutNode.access$getCompanion$p();
                Lock lock = TimeoutNode.access$getLock$cp();
                lock.lock();
                TimeoutNode timedOutNode;
                try {
                    TimeoutNode.access$getCompanion$p();
                    timedOutNode = TimeoutScheduler.awaitTimedOut();
                    // Stop once the queue is empty.
                    if (timedOutNode == TimeoutNode.access$getHead$cp()) {
                        TimeoutNode.access$getCompanion$p();
                        // Head is cleared while still locked, before the thread exits.
                        TimeoutNode.access$setHead$cp(null);
                        return;
                    }
                } finally {
                    // Unlocking in finally releases the lock even if the wait throws.
                    lock.unlock();
                }
                // timedOut runs outside the lock; a null result fires nothing and the loop waits
                // again.
                if (timedOutNode != null) {
                    timedOutNode.timedOut();
                }
            } catch (InterruptedException ignored) {
            }
        }
    }
}
