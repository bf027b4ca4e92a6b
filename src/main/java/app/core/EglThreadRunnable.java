package app.core;

import livekit.org.webrtc.EglThread;

/**
 * Posts one EglThread call as a Runnable. Variant 0 reports a render window opened, and every
 * other value reports one closed.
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
                this.thread.onRenderWindowOpen();
                break;
            default:
                this.thread.onRenderWindowClose();
                break;
        }
    }
}
