package app.core;

import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

/**
 * The exceptions of Kotlin's collection functions (overflowing counters, empty collections).
 */
public final class CollectionErrors {
    private CollectionErrors() {
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void emptyCollection() {
        throw new NoSuchElementException("Collection is empty.");
    }

    public static void noSuchElement(String message) {
        throw new NoSuchElementException(message);
    }
}
