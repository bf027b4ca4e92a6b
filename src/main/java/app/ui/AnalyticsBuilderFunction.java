/*
 * Guava Function that takes a Clock and passes it, with the stored AnalyticsCollector, to one of
 * two static ExoPlayer.Builder methods: kind 0 selects one, and any other kind selects the other.
 */
package app.ui;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import com.google.common.base.Function;

public final class AnalyticsBuilderFunction implements Function {
    public final int kind;
    public final AnalyticsCollector analytics;

    public AnalyticsBuilderFunction(AnalyticsCollector analyticsCollector, int i) {
        this.kind = i;
        this.analytics = analyticsCollector;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast comes before the switch, so a non-Clock argument fails for either kind.
        Clock clock = (Clock) obj;
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.r(analytics, clock);
            default:
                return ExoPlayer.Builder.o(analytics, clock);
        }
    }
}
