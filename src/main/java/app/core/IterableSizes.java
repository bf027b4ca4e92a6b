package app.core;

/**
 * Kotlin standard library calls used from Java; each member hands on to the library call it stands for.
 */
public final class IterableSizes {
    private IterableSizes() {
    }

    public static int collectionSizeOrDefault(Iterable<?> items, int fallback) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, fallback);
    }


}
