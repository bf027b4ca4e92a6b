package app.core;

/**
 * Kotlin range calls (kotlin.ranges) used from Java.
 */
public final class NumberRanges {
    private NumberRanges() {
    }

    /** coerceIn: value limited to [min, max]. */
    public static int coerceInt(int value, int min, int max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }


}
