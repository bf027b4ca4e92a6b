package app.core;

/**
 * I/O errors.
 */
public final class IoHelpers {
    private IoHelpers() {
    }

    /** Throws IOException(message) (unchecked at the call site). */
    public static void throwIo(String message) {
        MultiHandler.throwIOException(message);
    }

}
