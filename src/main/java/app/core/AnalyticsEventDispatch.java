package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * One class carries two listener events. index 0 is the audio decoder and any other value the video decoder. Both get the
 * same event time, name and two longs.
 */
// Each kind hands the captured values to the AnalyticsListener callback of the same shape
// (the DefaultAnalyticsCollector lambda it stands for).
public final class AnalyticsEventDispatch implements ListenerSet.Event {
    public final int index;
    public final AnalyticsListener.EventTime eventTime;
    public final String name;
    public final long firstLong;
    public final long secondLong;

    /**
     * index comes last in the constructor but first among the fields. The two longs keep their
     * order when passed on.
     */
    public AnalyticsEventDispatch(AnalyticsListener.EventTime eventTime, String name, long firstLong, long secondLong, int index) {
        this.index = index;
        this.eventTime = eventTime;
        this.name = name;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int index = this.index;
        long second = this.secondLong;
        // The set must hold only AnalyticsListener instances; any other type throws
        // ClassCastException on this cast.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        String name = this.name;
        long first = this.firstLong;
        switch (index) {
            case 0:
                analyticsListener.onAudioDecoderInitialized(eventTime, name, first, second);
                return;
            default:
                analyticsListener.onVideoDecoderInitialized(eventTime, name, first, second);
                return;
        }
    }
}
