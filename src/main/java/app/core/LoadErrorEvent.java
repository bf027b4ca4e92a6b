/*
 * Holds the details of one media load error: the source, LoadEventInfo, MediaLoadData, the
 * IOException and the canceled flag. It can deliver them to a listener through either of two
 * interfaces.
 */
package app.core;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

public final class LoadErrorEvent implements ListenerSet.Event, Consumer {

    /**
     * Typed only as Object because the two paths need different types. accept casts it to
     * MediaSourceEventListener.EventDispatcher and invoke casts it to AnalyticsListener.EventTime,
     * so the wrong path throws ClassCastException.
     */
    public final Object source;
    public final LoadEventInfo loadEventInfo;

    public final MediaLoadData mediaLoadData;
    public final IOException error;

    public final boolean wasCanceled;

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher.b((MediaSourceEventListener.EventDispatcher) this.source, this.loadEventInfo, this.mediaLoadData, this.error, this.wasCanceled, (MediaSourceEventListener) obj);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Both paths pass the stored fields unchanged, with the cast listener last, to a static
        // method.
        DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) this.source, this.loadEventInfo, this.mediaLoadData, this.error, this.wasCanceled, (AnalyticsListener) obj);
    }

    public LoadErrorEvent(Object obj, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean wasCanceled) {
        this.source = obj;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = iOException;
        this.wasCanceled = wasCanceled;
    }
}
