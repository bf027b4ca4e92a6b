package app.core;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;

/**
 * Variant 0 passes collector and clock to r, any other value to o. The argument must be a Clock,
 * or the cast fails.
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
            case 0 -> ExoPlayer.Builder.r(collector, (Clock) clock);
            default -> ExoPlayer.Builder.o(collector, (Clock) clock);
        };
    }
}
