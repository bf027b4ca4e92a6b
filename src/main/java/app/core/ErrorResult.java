/*
 * Holds a numeric error code and its message as an immutable task result.
 */
package app.core;

public final class ErrorResult extends BaseTask {
    public final int code;
    public final String message;
    public ErrorResult(int code, String message) { this.code = code; this.message = message; }
}
