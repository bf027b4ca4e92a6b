/*
 * Runnable that stops a HandlerThread. Mode 0 only asks the thread's looper to quit. Any other
 * mode also waits up to one second for the thread to end.
 */
package app.core;

import android.os.HandlerThread;

public final class HandlerThreadStopper implements Runnable {
    public final int mode;
    public final HandlerThread thread;

    public HandlerThreadStopper(HandlerThread handlerThread, int i) {
        this.mode = i;
        this.thread = handlerThread;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.thread.quit();
                return;
            default:
                // Quits and waits up to one second for the thread to end (camera-pipe shutdown).
                this.thread.quit();
                try {
                    this.thread.join(1000L);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so code further up can still see it; the wait
                    // then ends early.
                    Thread.currentThread().interrupt();
                }
                return;
        }
    }
}
