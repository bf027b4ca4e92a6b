package app.core;

import kotlin.ranges.RangesKt;

/** Range helpers (Kotlin's kotlin.ranges.RangesKt). */
public final class Ranges {
    private Ranges() {
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long coerceIn(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** from until to: the ints from, from+1, ..., to-1. */
    public static IntRangeValue until(int from, int to) {
        return RangeUtils.until(from, to);
    }
}
