package app.core;

/**
 * Kotlin standard library calls used from Java; each member hands on to the library call it stands for.
 */
public final class KtCompat {
    private KtCompat() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static <T> java.util.List<T> listOf(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }


}
