/*
 * Runnable that defers one call to a static method of the media3 DRM EventDispatcher, passing it
 * the stored dispatcher and listener.
 */
package app.core;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher;

public final class DrmEventTask implements Runnable {

    public final int mode;

    public final EventDispatcher dispatcher;
    public final DrmSessionEventListener listener;

    public DrmEventTask(EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int mode) {
        this.mode = mode;
        this.dispatcher = eventDispatcher;
        this.listener = drmSessionEventListener;
    }

    @Override
    public final void run() {
        // Mode 0 calls e, mode 1 calls a, and any other value, such as 2 or -1, calls b. Each case
        // returns right after its single call.
        switch (mode) {
            case 0: {
                EventDispatcher.e(this.dispatcher, this.listener);
                return;
            }
            case 1: {
                EventDispatcher.a(this.dispatcher, this.listener);
                return;
            }
            default: {
                EventDispatcher.b(this.dispatcher, this.listener);
                return;
            }
        }
    }
}
