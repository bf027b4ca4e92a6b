/*
 * Watchdog thread that repeatedly takes expired WatchdogTimeout entries under the shared lock and
 * fires them, and exits when takeExpired returns the head.
 */
package app.core;

import java.util.concurrent.locks.Lock;

public final class TimeoutThread extends Thread {
    public TimeoutThread(String string) {
        super(string);
    }

    @Override
    public final void run() {
        while (true) {
            // An InterruptedException from inside the loop is ignored and the outer loop starts
            // over; only the head case ends the thread.
            try {
                while (true) {
                    Lock lock = WatchdogTimeout.getLock();
                    lock.lock();
                    WatchdogTimeout timedOut;
                    try {
                        timedOut = AsyncTimeoutQueue.takeExpired();
                        // Stop once the head itself comes back.
                        if (timedOut == WatchdogTimeout.getHead()) {
                            WatchdogTimeout.setHead(null);
                            return;
                        }
                    } finally {
                        lock.unlock();
                    }
                    // timedOut() runs after the lock is released, so other threads can use the
                    // queue while callbacks run; a null result just loops again.
                    if (timedOut != null) {
                        timedOut.timedOut();
                    }
                }
            } catch (InterruptedException interruptedException) {
            }
        }
    }
}
