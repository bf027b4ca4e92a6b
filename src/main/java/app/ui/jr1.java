package app.ui;

import kotlin.ranges.RangesKt;

/**
 * Kotlin range functions (RangesKt) under their shortened names.
 */
public final class jr1 {
    private jr1() {
    }

    /** Int.coerceIn(minimum, maximum). */
    public static int N(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** Float.coerceIn(minimum, maximum). */
    public static float M(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
