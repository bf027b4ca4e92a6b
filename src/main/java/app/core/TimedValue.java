package app.core;

/**
 * Pairs a payload with the time, in milliseconds, at which it was recorded.
 */
public final class TimedValue {
   public final TimedPayload value;
   public final long timestampMillis;

   public TimedValue(TimedPayload value, long timestampMillis) {
      super();
      this.value = value;
      this.timestampMillis = timestampMillis;
   }
}
