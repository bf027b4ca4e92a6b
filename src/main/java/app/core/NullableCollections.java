package app.core;

/**
 * Kotlin standard library calls used from Java; each member hands on to the library call it stands for.
 */
public final class NullableCollections {
    private NullableCollections() {
    }

    public static <T> java.util.List<T> ofNotNull(T element) {
        return kotlin.collections.CollectionsKt.listOfNotNull(element);
    }


}
