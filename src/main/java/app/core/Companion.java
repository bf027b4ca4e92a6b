package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's compiled null-safe equality and lateinit check, under the name some callers use.
 */
public final class Companion {
    private Companion() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
