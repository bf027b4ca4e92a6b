/*
 * Carries a media source holder into a ListenerSet dispatch, calling one of two BasePreloadManager
 * static methods for each listener according to mode.
 */
package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;

public final class PreloadEvent implements ListenerSet.Event {
    public final int mode;
    public final BasePreloadManager.MediaSourceHolder holder;

    public PreloadEvent(BasePreloadManager.MediaSourceHolder mediaSourceHolder, int sourceId) {
        this.mode = sourceId;
        this.holder = mediaSourceHolder;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Mode 0 calls f and any other value calls d. The listener must be a
        // PreloadManagerListener, or the cast throws ClassCastException.
        switch (this.mode) {
            case 0:
                BasePreloadManager.f(this.holder, (PreloadManagerListener) obj);
                break;
            default:
                BasePreloadManager.d(this.holder, (PreloadManagerListener) obj);
                break;
        }
    }
}
