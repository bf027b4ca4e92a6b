package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Captures the event time and error once, so ListenerSet can deliver the same values to each
 * listener. `kind` picks the listener callback, and any kind of 3 or more uses the
 * default. `obj` must be an AnalyticsListener.
 */
// Each kind hands the captured values to the AnalyticsListener callback of the same shape
// (the DefaultAnalyticsCollector lambda it stands for).
public final class AnalyticsEvent2 implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final Exception error;

    public AnalyticsEvent2(AnalyticsListener.EventTime eventTime, Exception error, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.error = error;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AnalyticsListener.EventTime eventTime = this.eventTime;
                Exception exc = this.error;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                analyticsListener.onAudioSinkError(eventTime, exc);
                return;
            case 1:
                AnalyticsListener.EventTime eventTime2 = this.eventTime;
                Exception exc2 = this.error;
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                analyticsListener2.onAudioCodecError(eventTime2, exc2);
                return;
            case 2:
                AnalyticsListener.EventTime eventTime3 = this.eventTime;
                Exception exc3 = this.error;
                AnalyticsListener analyticsListener3 = (AnalyticsListener) obj;
                analyticsListener3.onVideoCodecError(eventTime3, exc3);
                return;
            default:
                AnalyticsListener.EventTime eventTime4 = this.eventTime;
                Exception exc4 = this.error;
                AnalyticsListener analyticsListener4 = (AnalyticsListener) obj;
                analyticsListener4.onDrmSessionManagerError(eventTime4, exc4);
                return;
        }
    }

}
