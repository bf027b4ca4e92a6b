package app.core;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

/**
 * Serves two interfaces, and the constructor decides which one is usable. Kinds 0 to 3 hold an
 * EventTime for invoke (audio position advancing, seek-back and seek-forward increment, max
 * seek-to-previous position); kind 4 holds a Clock for shouldEvictSample (age-based eviction).
 */
public final class AnalyticsEventAction implements ListenerSet.Event, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
   public final Object eventTime;
   public final int kind;
   public final long value;

   public AnalyticsEventAction(AnalyticsListener.EventTime eventTime, long value, int kind) {
      this.kind = kind;
      this.eventTime = eventTime;
      this.value = value;
   }

   public AnalyticsEventAction(long v, Clock clock) {
      this.kind = 4;
      this.value = v;
      this.eventTime = clock;
   }

   @Override
   public void invoke (Object listener) {
      switch (kind) {
         case 0:
            ((AnalyticsListener) listener).onAudioPositionAdvancing((AnalyticsListener.EventTime) eventTime, value);
            return;
         case 1:
            ((AnalyticsListener) listener).onSeekBackIncrementChanged((AnalyticsListener.EventTime) eventTime, value);
            return;
         case 2:
            ((AnalyticsListener) listener).onSeekForwardIncrementChanged((AnalyticsListener.EventTime) eventTime, value);
            return;
         // Kind 3 lands here. A kind 4 instance also lands here, and its cast fails, so invoke
         // must not be called on it.
         default:
            ((AnalyticsListener) listener).onMaxSeekToPreviousPositionChanged((AnalyticsListener.EventTime) eventTime, value);
            return;
      }
   }

   @Override
   public boolean shouldEvictSample(Deque samples) {
      // Only a kind 4 instance holds a Clock; on any other kind this cast throws
      // ClassCastException.
      Clock clock = (Clock)this.eventTime;
      // A sample older than value milliseconds (the oldest one first) is evicted.
      if (samples.isEmpty()) {
         return false;
      }
      SlidingWeightedAverageBandwidthStatistic.Sample oldest = (SlidingWeightedAverageBandwidthStatistic.Sample) samples.peek();
      return oldest.timeAddedMs + this.value < clock.elapsedRealtime();
   }

}
