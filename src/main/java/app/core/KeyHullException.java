package app.core;

/** Raised with a short error code or message; unchecked, as the Kotlin code that throws it declares none. */
public final class KeyHullException extends RuntimeException {
    public KeyHullException(String message) {
        super(message);
    }
}
