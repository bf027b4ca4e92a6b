package app.core;

import java.io.Reader;

import kotlin.io.TextStreamsKt;
import kotlin.math.MathKt;

/**
 * Kotlin standard library calls under their shortened name.
 */
public final class kp1 {
    private kp1() {
    }

    /** Result.throwOnFailure(): rethrows when the result is a ResultFailure (app's Result). */
    public static void b0(Object result) {
        ResultKt.throwIfFailure(result);
    }

    /** Reader.readText(). */
    public static String R(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    /** Double.roundToInt(). */
    public static int S(double value) {
        return MathKt.roundToInt(value);
    }

    /** Float.roundToInt(). */
    public static int T(float value) {
        return MathKt.roundToInt(value);
    }
}
