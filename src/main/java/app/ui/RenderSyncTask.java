/*
 * Runnable that calls one of two static RenderSynchronizer methods on its held synchronizer. Kind
 * 0 calls c, and any other kind calls b.
 */
package app.ui;

import livekit.org.webrtc.RenderSynchronizer;

public final class RenderSyncTask implements Runnable {
    public final int kind;
    public final RenderSynchronizer synchronizer;

    public RenderSyncTask(RenderSynchronizer synchronizer, int kind) {
        this.kind = kind;
        this.synchronizer = synchronizer;
    }

    @Override
    public void run() {
        int i = this.kind;
        RenderSynchronizer synchronizer = this.synchronizer;
        switch (i) {
            case 0:
                RenderSynchronizer.c(synchronizer);
                break;
            default:
                RenderSynchronizer.b(synchronizer);
                break;
        }
    }
}
