package app.core;

/** Base of the barcode reader's exceptions (as zxing's ReaderException): no stack trace is filled in. */
public abstract class ReaderException extends Exception {
    protected ReaderException() {
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
