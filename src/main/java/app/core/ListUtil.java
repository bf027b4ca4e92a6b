package app.core;

/**
 * Kotlin intrinsics and collection calls used from Java; each member hands on to the library call it stands for.
 */
public final class ListUtil {
    private ListUtil() {
    }

    @SafeVarargs
    public static <T> java.util.List<T> listOf(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    public static <T> T getOrNull(int index, java.util.List<? extends T> list) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }

}
