package app.core;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Listener event that passes one metadata change to an AnalyticsListener. kind selects which of
 * two listener callbacks is made.
 */
// Each kind hands the captured values to the AnalyticsListener callback of the same shape
// (the DefaultAnalyticsCollector lambda it stands for).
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
                analyticsListener.onMediaMetadataChanged(this.eventTime, mediaMetadata);
                return;
            }
            default: {
                MediaMetadata mediaMetadata = this.metadata;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                analyticsListener.onPlaylistMetadataChanged(this.eventTime, mediaMetadata);
                return;
            }
        }
    }
}
