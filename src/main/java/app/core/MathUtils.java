package app.core;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * Kotlin's range and rounding calls (coerceIn, until, roundToInt) under the names the callers
 * use; each hands on to the standard library.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** start until end: the ints from start up to end - 1 (empty when end &lt;= start). */
    public static IndexRange intRangeUntil(int start, int end) {
        if (end <= Integer.MIN_VALUE) {
            return new IndexRange(1, 0, 1);
        }
        return new IndexRange(start, end - 1, 1);
    }

    public static int coerceInInt(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long coerceInLong(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static double coerceInDouble(double value, double min, double max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /**
     * value.coerceIn(min, max) that also takes an empty range: when max is below min the value
     * is only kept at or above min.
     */
    public static int coerceInSafe(int value, int min, int max) {
        if (max < min) {
            return RangesKt.coerceAtLeast(value, min);
        }
        return RangesKt.coerceIn(value, min, max);
    }

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }
}
