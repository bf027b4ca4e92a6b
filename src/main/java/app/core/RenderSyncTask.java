/*
 * Calls a static RenderSynchronizer method on the stored synchronizer: a for kind 0, c for any
 * other kind.
 */
package app.core;

import org.webrtc.RenderSynchronizer;

public final class RenderSyncTask implements Runnable {
    public final int kind;
    public final RenderSynchronizer synchronizer;

    public RenderSyncTask(RenderSynchronizer synchronizer, int kind) {
        this.kind = kind;
        this.synchronizer = synchronizer;
    }

    @Override
    public final void run() {
        // kind is fixed at construction, so one instance always makes the same call.
        switch (this.kind) {
            case 0:
                RenderSynchronizer.a(this.synchronizer);
                break;
            default:
                RenderSynchronizer.c(this.synchronizer);
        }
    }
}
