package app.core;

/**
 * Kotlin intrinsics and collection calls used from Java; each member hands on to the library call it stands for.
 */
public final class LateInit {
    private LateInit() {
    }

    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }


}
