package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin standard library calls used from Java; each member hands on to the library call it stands for.
 */
public final class NsUrl {
    private NsUrl() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }


}
