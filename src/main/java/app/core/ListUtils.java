package app.core;

/**
 * Kotlin collection functions (kotlin.collections) used from Java; each member hands on to the
 * library call it stands for.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static <T> T elementAt(int index, T[] elements) {
        return elements[index];
    }

    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
