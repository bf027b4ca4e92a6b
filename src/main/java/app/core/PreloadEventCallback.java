/*
 * A ListenerSet event that carries one PreloadException and, when called for each
 * PreloadManagerListener, passes the exception and that listener to a BasePreloadManager static
 * helper. Kind 0 uses helper b and any other kind uses helper g, so one class serves two event
 * types.
 */
package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;

public final class PreloadEventCallback implements ListenerSet.Event {
    public final PreloadException exception;
    public final int kind;

    public PreloadEventCallback(PreloadException exception, int kind) {
        this.kind = kind;
        this.exception = exception;
    }

    @Override
    public final void invoke(Object param) {
        switch (this.kind) {
            case 0: {
                PreloadManagerListener praiseListener = (PreloadManagerListener) param;
                PreloadException vodTvItem = this.exception;
                BasePreloadManager.b(vodTvItem, praiseListener);
            }
            // The break stops kind 0 from also running the default branch, which would call the
            // second helper for the same listener.
            break;
            default: {
                PreloadManagerListener androidAudio = (PreloadManagerListener) param;
                PreloadException dalHttpServers = this.exception;
                BasePreloadManager.g(dalHttpServers, androidAudio);
            }
        }
    }
}
