package app.core;

import livekit.org.webrtc.EglThread;

/**
 * Posts one EglThread call as a Runnable. Variant 0 runs d, and every other value runs b.
 */
public final class EglThreadRunnable implements Runnable {
    // Selects which EglThread task this instance runs.
    public final int variant;
    public final EglThread thread;

    public EglThreadRunnable(EglThread eglThread, int i) {
        this.variant = i;
        this.thread = eglThread;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                EglThread.d(this.thread);
                break;
            default:
                EglThread.b(this.thread);
                break;
        }
    }
}
