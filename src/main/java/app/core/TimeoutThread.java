package app.core;

import java.util.concurrent.locks.Lock;

public final class TimeoutThread extends Thread {
    public TimeoutThread(String string) {
        super(string);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                while (true) {
                    Lock lock = AsyncTimeoutNode.access$getLock$cp();
                    lock.lock();
                    AsyncTimeoutNode timedOut;
                    try {
                        timedOut = AsyncTimeoutQueue.takeExpired();
                        // Stop once the head itself comes back.
                        if (timedOut == AsyncTimeoutNode.access$getHead$cp()) {
                            AsyncTimeoutNode.access$setHead$cp(null);
                            return;
                        }
                    } finally {
                        lock.unlock();
                    }
                    if (timedOut != null) {
                        timedOut.timedOut();
                    }
                }
            } catch (InterruptedException interruptedException) {
            }
        }
    }
}
