package app.core;

import java.io.Reader;

import kotlin.io.TextStreamsKt;
import kotlin.math.MathKt;

/**
 * The name under which callers reach the helpers of ResultKt (inherited from there), plus
 * Reader.readText and roundToInt from the Kotlin standard library.
 */
public abstract class AppHelpers3 extends ResultKt {
    /** Reader.readText(). */
    public static String readAll(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    /** Float.roundToInt(). */
    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    /** Double.roundToInt(). */
    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }
}
