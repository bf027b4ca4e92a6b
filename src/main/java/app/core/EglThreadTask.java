package app.core;

import org.webrtc.EglThread;

/** Runs one of two EglThread callbacks, selected by {@code kind}: 0 opens a render window, others close one. */
public final class EglThreadTask implements Runnable {

    public final int kind;
    public final EglThread thread;

    public EglThreadTask(EglThread thread, int i) {
        this.kind = i;
        this.thread = thread;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        EglThread thread = this.thread;
        // Any kind other than 0 reaches the second callback, so a new kind needs its own case.
        switch (kind) {
            case 0:
                thread.onRenderWindowOpen();
                return;
            default:
                thread.onRenderWindowClose();
                return;
        }
    }
}
