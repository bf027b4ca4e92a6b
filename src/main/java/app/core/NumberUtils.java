package app.core;

/**
 * Kotlin range calls (kotlin.ranges) used from Java.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The long limited to the int range. */
    public static int clampToInt(long value) {
        return (int) kotlin.ranges.RangesKt.coerceIn(value, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

}
