package app.core;

/**
 * Kotlin lateinit check used from Java (kotlin.jvm.internal.Intrinsics).
 */
public final class LateinitChecks {
    private LateinitChecks() {
    }

    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }


}
