/*
 * Calls RenderSynchronizer.c on the held synchronizer when kind is 0, and RenderSynchronizer.b for
 * any other kind, so one class serves as two postable tasks.
 */
package app.core;

import livekit.org.webrtc.RenderSynchronizer;

public final class SynchronizerTask implements Runnable {
    public final int kind;
    public final RenderSynchronizer synchronizer;

    public SynchronizerTask(RenderSynchronizer synchronizer, int kind) {
        this.kind = kind;
        this.synchronizer = synchronizer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RenderSynchronizer.c(this.synchronizer);
                break;
            default:
                RenderSynchronizer.b(this.synchronizer);
                break;
        }
    }
}
