package app.core;

import java.util.NoSuchElementException;

/**
 * Throw helpers of the collection and reflection code (Kotlin's and protobuf's shared throws).
 */
public final class ViewActionDispatcher {
    private ViewActionDispatcher() {
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwRuntimeWrapped(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
