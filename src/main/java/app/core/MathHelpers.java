package app.core;

/**
 * Kotlin math and range calls used from Java.
 */
public final class MathHelpers {
    private MathHelpers() {
    }

    public static float coerceFloat(float value, float min, float max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }

    public static int roundFloatToInt(float value) {
        return kotlin.math.MathKt.roundToInt(value);
    }

}
