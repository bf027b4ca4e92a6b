/*
 * Carries one EventTime and one int so a media3 ListenerSet can replay an analytics callback to
 * each registered listener. invoke casts the listener to AnalyticsListener and passes the event
 * time, the int and the listener to a static DefaultAnalyticsCollector helper chosen by type.
 * Types 0 to 5 each have their own helper, and 6 or any other value falls to the default one.
 */
package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class IndexedAnalyticsEvent implements ListenerSet.Event {
    public final int type;
    public final AnalyticsListener.EventTime eventTime;
    public final int value;

    /**
     * Argument order is event time, value, then type; swapping the two ints selects a different
     * helper with the wrong value.
     */
    public IndexedAnalyticsEvent(AnalyticsListener.EventTime eventTime, int i, int i2) {
        this.type = i2;
        this.eventTime = eventTime;
        this.value = i;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                int i = this.value;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.E(this.eventTime, i, analyticsListener);
                break;
            case 1:
                int i2 = this.value;
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.J(this.eventTime, i2, analyticsListener2);
                break;
            case 2:
                int i3 = this.value;
                AnalyticsListener analyticsListener3 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.h0(this.eventTime, i3, analyticsListener3);
                break;
            case 3:
                int i4 = this.value;
                AnalyticsListener analyticsListener4 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.s(this.eventTime, i4, analyticsListener4);
                break;
            case 4:
                int i5 = this.value;
                AnalyticsListener analyticsListener5 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.e(this.eventTime, i5, analyticsListener5);
                break;
            case 5:
                int i6 = this.value;
                AnalyticsListener analyticsListener6 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.T(this.eventTime, i6, analyticsListener6);
                break;
            default:
                int i7 = this.value;
                AnalyticsListener analyticsListener7 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.r0(this.eventTime, i7, analyticsListener7);
                break;
        }
    }
}
