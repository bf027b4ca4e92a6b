/*
 * Throws an IllegalArgumentException with the caller's message; it never returns normally.
 */
package app.core;

/**
 * Argument checks.
 */
public final class Mandatory {
    private Mandatory() {
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

}
