/*
 * Stores one long and serves it to two media3 callbacks: a position supplier and a sample eviction
 * rule for the sliding bandwidth statistic. Each method forwards the stored value to a static
 * helper of the matching interface.
 */
package app.core;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

public final class TimeBasedEviction implements SimpleBasePlayer.PositionSupplier, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    public final long position;

    public TimeBasedEviction(long j) {
        this.position = j;
    }

    @Override
    public long get() {
        return SimpleBasePlayer.PositionSupplier.a(this.position);
    }

    @Override
    public boolean shouldEvictSample(Deque deque) {
        return SlidingWeightedAverageBandwidthStatistic.b(this.position, deque);
    }
}
