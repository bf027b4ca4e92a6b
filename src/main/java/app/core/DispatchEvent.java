package app.core;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

/**
 * One event object serves two listener interfaces, and the meaning of each field depends on which
 * constructor built it. kind selects the branch in invoke.
 */
public final class DispatchEvent implements ListenerSet.Event, Consumer {
    public final int kind;

    public DispatchEvent(Object eventTime, LoadEventInfo info, MediaLoadData data, int index, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.info = info;
        this.data = data;
        this.index = index;
    }

    /**
     * Position-change form. kind is fixed to 0, so invoke takes the first branch. info and data
     * hold the old and new positions.
     */
    public DispatchEvent(AnalyticsListener.EventTime eventTime, Player.PositionInfo info, Player.PositionInfo data, int index) {
        kind = 0;
        this.eventTime = eventTime;
        this.index = index;
        this.info = info;
        this.data = data;
    }

    public final Object eventTime;

    public final Object info;

    public final Object data;

    public final int index;

    @Override
    public void accept(Object obj) {
        // The casts assume the first constructor was used with an EventDispatcher as eventTime.
        // Any other field types fail with ClassCastException.
        // The load-started event of the dispatcher, index being the retry count.
        MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) eventTime;
        ((MediaSourceEventListener) obj).onLoadStarted(dispatcher.windowIndex, dispatcher.mediaPeriodId, (LoadEventInfo) info, (MediaLoadData) data, index);
    }

    @Override
    public void invoke(Object obj) {
        switch (kind) {
            case 0:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.eventTime;
                Player.PositionInfo oldPosition = (Player.PositionInfo) info;
                Player.PositionInfo newPosition = (Player.PositionInfo) data;
                AnalyticsListener listener = (AnalyticsListener) obj;
                // index is the discontinuity reason; both forms of the callback are told.
                listener.onPositionDiscontinuity(eventTime, index);
                listener.onPositionDiscontinuity(eventTime, oldPosition, newPosition, index);
                break;
            default:
                // Any kind other than 0 lands here and expects load-event fields, with eventTime
                // an AnalyticsListener.EventTime.
                // The load-started event, index being the retry count; both forms are told.
                AnalyticsListener loadListener = (AnalyticsListener) obj;
                AnalyticsListener.EventTime loadTime = (AnalyticsListener.EventTime) this.eventTime;
                loadListener.onLoadStarted(loadTime, (LoadEventInfo) info, (MediaLoadData) data);
                loadListener.onLoadStarted(loadTime, (LoadEventInfo) info, (MediaLoadData) data, index);
                break;
        }
    }
}
