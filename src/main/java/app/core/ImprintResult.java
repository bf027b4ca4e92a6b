package app.core;

/**
 * The answer to one imprint service request (ImprintServiceActivity): whether it succeeded, the
 * parsed body (an ImprintUpdate for actions that change the state, or null), the message to show
 * on failure and the HTTP code (409 and 403 make the screen reload its status).
 */
public final class ImprintResult {
    public final boolean success;
    public final Object body;
    public final String message;
    public final int code;

    public ImprintResult(boolean success, Object body, String message, int code) {
        this.success = success;
        this.body = body;
        this.message = message;
        this.code = code;
    }

    @Override
    public String toString() {
        return "ImprintResult(success=" + success + ", body=" + body + ", message=" + message + ", code=" + code + ")";
    }
}
