package app.core;

/**
 * Kotlin range calls (kotlin.ranges) used from Java.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** coerceIn: value limited to [min, max]. */
    public static int clamp(int value, int min, int max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }

    public static long coerceIn(long value, long min, long max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }

    /** The long limited to the int range. */
    public static int longToIntClamped(long value) {
        return (int) kotlin.ranges.RangesKt.coerceIn(value, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /** The long limited to the int range. */
    public static int clampToInt(long value) {
        return (int) kotlin.ranges.RangesKt.coerceIn(value, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

}
