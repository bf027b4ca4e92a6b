package app.core;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Listener event that passes one metadata change to an AnalyticsListener. kind selects which of
 * two DefaultAnalyticsCollector calls is made.
 */
public final class AnalyticsMetadataEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata metadata;

    public AnalyticsMetadataEvent(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.metadata = mediaMetadata;
    }

    @Override
    public final void invoke(Object obj) {
        // Only 0 takes the first path; every other kind takes the default.
        switch (this.kind) {
            case 0: {
                MediaMetadata mediaMetadata = this.metadata;
                // The listener argument must be an AnalyticsListener, otherwise the cast throws.
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.B(this.eventTime, mediaMetadata, analyticsListener);
                return;
            }
            default: {
                MediaMetadata mediaMetadata = this.metadata;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.o(this.eventTime, mediaMetadata, analyticsListener);
                return;
            }
        }
    }
}
