package app.core;

import kotlin.ranges.RangesKt;

/** Range helpers (Kotlin's kotlin.ranges.RangesKt). */
public final class RangeUtils {
    private RangeUtils() {
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** from until to: the ints from, from+1, ..., to-1. */
    public static IntRangeValue until(int from, int to) {
        return to <= Integer.MIN_VALUE ? IntRangeValue.EMPTY : new IntRangeValue(from, to - 1, 1);
    }

    public static IntRangeValue intRangeUntil(int from, int to) {
        return until(from, to);
    }
}
