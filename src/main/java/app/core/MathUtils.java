package app.core;

import kotlin.ranges.RangesKt;

/**
 * Kotlin's range and rounding calls (coerceIn, roundToInt) under the names the callers
 * use; each hands on to the standard library.
 */
public final class MathUtils {
    private MathUtils() {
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
}
