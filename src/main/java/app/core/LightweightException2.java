/*
 * Throwable that carries only a message; fillInStackTrace returns this, so no stack trace is
 * recorded.
 */
package app.core;

public final class LightweightException2 extends Throwable {
    public LightweightException2(String message) {
        super(message);
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }
}
