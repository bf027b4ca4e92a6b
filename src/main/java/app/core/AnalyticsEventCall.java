package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * One listener event in two forms, chosen by kind. Both forms carry the same three values but hand
 * them to different collector methods.
 */
// Each kind hands the captured values to the AnalyticsListener callback of the same shape
// (the DefaultAnalyticsCollector lambda it stands for).
public final class AnalyticsEventCall implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int windowIndex;
    public final long eventPositionMs;

    /**
     * Sets kind 1. Only the parameter order, with position before window index, separates this
     * constructor from the one below. Swapping the arguments therefore changes which collector
     * method runs.
     */
    public AnalyticsEventCall(AnalyticsListener.EventTime eventTime, long eventPositionMs, int windowIndex) {
        this.kind = 1;
        this.eventTime = eventTime;
        this.eventPositionMs = eventPositionMs;


        this.windowIndex = windowIndex;
    }

    public AnalyticsEventCall(AnalyticsListener.EventTime eventTime, int windowIndex, long eventPositionMs) {
        this.kind = 0;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;

        this.eventPositionMs = eventPositionMs;

    }

    @Override
    public final void invoke(Object obj) {
        // Any kind other than 0 takes the Q path.
        switch (this.kind) {
            case 0: {
                long positionMs = this.eventPositionMs;
                AnalyticsListener listener = (AnalyticsListener) obj;
                listener.onDroppedVideoFrames(this.eventTime, this.windowIndex, positionMs);
                return;
            }
            default: {
                int index = this.windowIndex;
                AnalyticsListener listener = (AnalyticsListener) obj;
                listener.onVideoFrameProcessingOffset(this.eventTime, this.eventPositionMs, index);
                return;
            }
        }
    }
}
