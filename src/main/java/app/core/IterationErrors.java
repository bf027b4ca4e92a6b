package app.core;

/**
 * Errors thrown by iterators.
 */
public final class IterationErrors {
    private IterationErrors() {
    }

    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }

}
