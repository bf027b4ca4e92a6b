package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * One listener event that carries an event time and a boolean. The value of kind picks which
 * listener callback receives them.
 */
// Each kind hands the captured values to the AnalyticsListener callback of the same shape
// (the DefaultAnalyticsCollector lambda it stands for).
public final class AnalyticsEventInvoker3 implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean value;

    public AnalyticsEventInvoker3(AnalyticsListener.EventTime eventTime, int i, boolean z) {
        this.kind = i;
        this.eventTime = eventTime;
        this.value = z;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).onIsLoadingChanged(this.eventTime, this.value);
                return;
            case 1:
                ((AnalyticsListener) obj).onIsPlayingChanged(this.eventTime, this.value);
                return;
            case 2:
                ((AnalyticsListener) obj).onShuffleModeChanged(this.eventTime, this.value);
                return;
            // Any kind other than 0, 1 or 2 dispatches to U, so an unexpected kind still delivers
            // the event.
            default:
                ((AnalyticsListener) obj).onSkipSilenceEnabledChanged(this.eventTime, this.value);
                return;
        }
    }
}
