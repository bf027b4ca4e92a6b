package app.core;

/** Raised with a short error code or message; unchecked, as the Kotlin code that throws it declares none. */
public final class KeyMissingException extends RuntimeException {
    public KeyMissingException(String message) {
        super(message);
    }
}
