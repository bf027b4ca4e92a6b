package app.core;

/**
 * The throwing helpers of the Kotlin standard library (error, require, TODO-like failures) under
 * the name the app's callers use. Every method throws; callers that go on after a call only do so
 * for the compiler.
 */
public final class Errors {

    private Errors() {
    }

    /** Kotlin's error(message): an IllegalStateException. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Kotlin's require failing: an IllegalArgumentException with the message. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** An operation the receiver does not support. */
    public static void throwUnsupportedOperation() {
        throw new UnsupportedOperationException();
    }
}
