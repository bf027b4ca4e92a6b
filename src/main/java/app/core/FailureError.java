package app.core;

/**
 * An unchecked Error carrying a message and, optionally, its underlying cause.
 */
public final class FailureError extends Error {
    public FailureError(String message) {
        super(message);
    }

    public FailureError(String message, Throwable cause) {
        super(message, cause);
    }
}
