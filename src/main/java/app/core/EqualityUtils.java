package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null-safe equality as Kotlin's {@code ==} compiles it.
 */
public final class EqualityUtils {
    private EqualityUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
