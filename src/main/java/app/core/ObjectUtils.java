package app.core;

/**
 * Kotlin equality intrinsic used from Java (kotlin.jvm.internal.Intrinsics).
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }


}
