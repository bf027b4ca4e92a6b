package app.core;

/**
 * Kotlin range calls (kotlin.ranges) used from Java.
 */
public final class IntRanges {
    private IntRanges() {
    }

    /** coerceIn: value limited to [min, max]. */
    public static int clamp(int value, int min, int max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }

    /** coerceIn: value limited to [min, max]. */
    public static int coerceIn(int value, int min, int max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }


}
