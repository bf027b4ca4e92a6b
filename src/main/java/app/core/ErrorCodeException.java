/*
 * Checked exception that carries only an integer error code, with no message.
 */
package app.core;

public final class ErrorCodeException extends Exception {
    public final int error;

    public ErrorCodeException(int i) {
        this.error = i;
    }
}
