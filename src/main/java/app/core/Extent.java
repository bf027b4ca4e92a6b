package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's compiled lateinit check and null-safe equality, under the name some callers use.
 */
public final class Extent {
    private Extent() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
