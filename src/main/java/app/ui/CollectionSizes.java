package app.ui;

import java.util.Collection;

/**
 * Kotlin's collectionSizeOrDefault: the size of a Collection, else the given default (used as an
 * ArrayList capacity).
 */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable<?> items, int fallback) {
        return items instanceof Collection ? ((Collection<?>) items).size() : fallback;
    }

    public static int collectionSizeOrDefault(Iterable<?> items, int fallback) {
        return sizeOrDefault(items, fallback);
    }

    public static int orDefault(Iterable<?> items, int fallback) {
        return sizeOrDefault(items, fallback);
    }

    public static int newListWithCapacity(Iterable<?> items, int fallback) {
        return sizeOrDefault(items, fallback);
    }
}
