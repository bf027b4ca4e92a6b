package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Calls one of five listener callbacks (DRM keys loaded, restored, removed, DRM session released,
 * player released) with the stored EventTime for each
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
                analyticsListener.onDrmKeysLoaded(this.eventTime);
                break;
            case 1:
                analyticsListener.onDrmKeysRestored(this.eventTime);
                break;
            case 2:
                analyticsListener.onDrmKeysRemoved(this.eventTime);
                break;
            case 3:
                analyticsListener.onDrmSessionReleased(this.eventTime);
                break;
            default:
                analyticsListener.onPlayerReleased(this.eventTime);
                break;
        }
    }
}
