package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Calls one of five DefaultAnalyticsCollector callbacks with the stored EventTime for each
 * listener. Any kind outside 0 to 3 takes the default branch.
 */
public final class AnalyticsEventInvoker2 implements ListenerSet.Event {

    public final int kind;
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Every listener in the set must be an AnalyticsListener, or this cast throws.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.b0(this.eventTime, analyticsListener);
                break;
            case 1:
                DefaultAnalyticsCollector.n(this.eventTime, analyticsListener);
                break;
            case 2:
                DefaultAnalyticsCollector.f0(this.eventTime, analyticsListener);
                break;
            case 3:
                DefaultAnalyticsCollector.s0(this.eventTime, analyticsListener);
                break;
            default:
                DefaultAnalyticsCollector.W(this.eventTime, analyticsListener);
                break;
        }
    }
}
