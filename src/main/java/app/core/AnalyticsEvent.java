package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/** Leitet ein Analyseereignis je nach Kohorte an einen AnalyticsListener weiter. */
// Each kind hands the captured values to the AnalyticsListener callback of the same shape
// (the DefaultAnalyticsCollector lambda it stands for).
public final class AnalyticsEvent implements ListenerSet.Event {

    public final int cohort;
    public final AnalyticsListener.EventTime eventTime;
    public final int windowIndex;
    public final long positionMs;
    public final long bufferedMs;

    public AnalyticsEvent(
            final AnalyticsListener.EventTime eventTime,
            final int windowIndex,
            final long positionMs,
            final long bufferedMs,
            final int cohort) {
        this.cohort = cohort;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
        this.bufferedMs = bufferedMs;
    }

    @Override
    public void invoke(final Object listener) {
        // Cohort 0 passes the stored values to onAudioUnderrun, and every other value to onBandwidthEstimate. The
        // arguments are the same in both cases.
        switch (cohort) {
            case 0: {
                int i = windowIndex;
                long j = positionMs;
                long j2 = bufferedMs;
                // The listener must be an AnalyticsListener, otherwise the cast throws
                // ClassCastException.
                ((AnalyticsListener) listener).onAudioUnderrun(eventTime, i, j, j2);
                break;
            }
            default: {
                int i2 = windowIndex;
                long j3 = positionMs;
                long j4 = bufferedMs;
                ((AnalyticsListener) listener).onBandwidthEstimate(eventTime, i2, j3, j4);
                break;
            }
        }
    }
}
