package app.core;

/**
 * Kotlin lateinit check used from Java (kotlin.jvm.internal.Intrinsics).
 */
public final class LateinitErrors {
    private LateinitErrors() {
    }

    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }


}
