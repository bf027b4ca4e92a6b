package app.core;

/** Range helpers (Kotlin's kotlin.ranges.RangesKt). */
public final class Ranges {
    private Ranges() {
    }

    /** from until to: the ints from, from+1, ..., to-1. */
    public static IntRangeValue until(int from, int to) {
        return RangeUtils.until(from, to);
    }
}
