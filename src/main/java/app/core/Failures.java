/*
 * Static helpers that only throw: each method raises an unchecked exception and never returns
 * normally. Several names throw the same type: IllegalArgumentException for the argument, input
 * and raise variants, IllegalStateException for invalidState and unexpected, and
 * UnsupportedOperationException for the three unsupported variants.
 */
package app.core;

/**
 * The exceptions Kotlin's {@code require}/{@code check}/{@code TODO}-style calls throw, shared by
 * their call sites.
 */
public final class Failures {
    /**
     * No instances are made; only the static throwers are used.
     */
    private Failures() {
    }

    /**
     * These are declared void, so the compiler still asks a caller that needs a value afterwards
     * to return or throw on its own.
     */
    public static void illegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidInput(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwUnsupportedOperation() {
        throw new UnsupportedOperationException();
    }

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }

    public static void unsupportedOperation() {
        throw new UnsupportedOperationException();
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void unexpected() {
        throw new IllegalStateException();
    }
}
