package app.core;

/**
 * A live-clip export failure whose message is shown to the user as it is.
 */
public final class ClipExportException extends Exception {
    public ClipExportException(String message) {
        super(message);
    }
}
