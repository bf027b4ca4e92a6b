package app.core;

/** Raised with a short error code or message; unchecked, as the Kotlin code that throws it declares none. */
public final class LiveLocationException extends RuntimeException {
    public LiveLocationException(String message) {
        super(message);
    }
}
