package app.core;

import java.util.Collection;

/**
 * Kotlin collection helper under its shortened name.
 */
public final class jo0 {
    private jo0() {
    }

    /** collectionSizeOrDefault(default): the size of a Collection, else the default. */
    public static int E0(Iterable items, int defaultSize) {
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }
}
