package app.core;

/**
 * Kotlin standard library calls used from Java; each member hands on to the library call it stands for.
 */
public final class LateinitCheck {
    private LateinitCheck() {
    }

    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }


}
