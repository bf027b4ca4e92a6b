package app.core;

/**
 * The error half of a (value, error) reply, as the wishlist and community-notes calls hand it on:
 * its message, the HTTP status (0 for a transport failure, so code and httpCode are the same
 * number), and where known the kind or the server's reason string.
 */
public final class ApiError {
    public final ApiErrorKind kind;
    public final String message;
    public final int httpCode;
    public final int code;
    public final String reason;

    public ApiError(ApiErrorKind kind, String message, int httpCode) {
        this.kind = kind;
        this.message = message;
        this.httpCode = httpCode;
        this.code = httpCode;
        this.reason = null;
    }

    public ApiError(int code, String reason, String message) {
        this.kind = null;
        this.message = message;
        this.httpCode = code;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "ApiError(kind=" + this.kind + ", message=" + this.message + ", httpCode=" + this.httpCode
                + ", reason=" + this.reason + ")";
    }
}
