package app.ui;

import java.util.NoSuchElementException;

/**
 * Throw helpers that its callers reach where a check fails (the outlined throws of Kotlin's
 * first { }, Guava's checkArgument and protobuf's message factory lookup).
 */
public final class CodecErrors {
    private CodecErrors() {
    }

    /** A failed argument check without a message (checkArgument(false)). */
    public static void fail() {
        throw new IllegalArgumentException();
    }

    /** A search that found no element, e.g. "Collection contains no element matching the predicate.". */
    public static void fail(String message) {
        throw new NoSuchElementException(message);
    }

    /** A rejected argument without a message, e.g. an empty coefficient array or a zero coefficient. */
    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /** A lookup that has nothing to give, e.g. no factory for a message type. */
    public static void raise(String message) {
        throw new RuntimeException(message);
    }
}
