package app.core;

/**
 * Pairs a media download state with the time, in milliseconds, at which it was recorded (the
 * sealed-media status map; MediaStatusEntry holds the same pair under German names).
 */
public final class TimedValue {
   public final MediaStatus value;
   public final long time;

   public TimedValue(MediaStatus value, long time) {
      super();
      this.value = value;
      this.time = time;
   }
}
