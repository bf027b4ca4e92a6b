/*
 * Wraps one media load event so a ListenerSet can deliver it to each AnalyticsListener. invoke
 * receives one listener at a time and passes the stored event time and load data on, kind 0 to
 * DefaultAnalyticsCollector.I and any other kind to DefaultAnalyticsCollector.q0.
 */
package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class LoadEventInvoker implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;

    public final MediaLoadData loadData;

    public LoadEventInvoker(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.loadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.I(this.eventTime, this.loadData, analyticsListener);
                break;
            default:
                AnalyticsListener otherListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.q0(this.eventTime, this.loadData, otherListener);
                break;
        }
    }
}
