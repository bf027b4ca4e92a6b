package app.core;

import java.util.NoSuchElementException;

/**
 * The exceptions of Kotlin's collection functions (overflowing counters, empty collections).
 */
public final class CollectionErrors {
    private CollectionErrors() {
    }

    public static void emptyCollection() {
        throw new NoSuchElementException("Collection is empty.");
    }
}
