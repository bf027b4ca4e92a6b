package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null-safe equality checks as Kotlin's {@code ==} compiles them.
 */
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean objectsEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean valueOf(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Kotlin's {@code orEmpty()}: the text, or "" for null. */
    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
