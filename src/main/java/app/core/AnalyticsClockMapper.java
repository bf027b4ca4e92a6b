package app.core;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;

/**
 * The analytics-collector function of ExoPlayer.Builder once a collector is set: every clock maps
 * to that same collector (both variants). The argument must be a Clock, or the cast fails.
 */
public final class AnalyticsClockMapper implements Mapper {
    public final int variant;
    public final AnalyticsCollector collector;

    public AnalyticsClockMapper(AnalyticsCollector cb, int x) {
        variant = x;
        collector = cb;
    }

    @Override
    public final Object apply(Object clock) {
        return switch (variant) {
            case 0 -> {
                Clock unused = (Clock) clock;
                yield collector;
            }
            default -> {
                Clock unused = (Clock) clock;
                yield collector;
            }
        };
    }
}
