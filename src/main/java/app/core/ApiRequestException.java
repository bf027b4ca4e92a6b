/*
 * Wraps a failed request's message and its cause as an AppException.
 */
package app.core;

public final class ApiRequestException extends AppException {
    public ApiRequestException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
