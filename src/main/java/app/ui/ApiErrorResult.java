package app.ui;

/** Failed API call: the message to show (null if none) and the HTTP status (0 if none). */
public final class ApiErrorResult extends Admin {
    public final String message;
    public final int code;

    public ApiErrorResult(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
