package app.ui;

/** Failed API call: the server's or the transport's message, null if none. */
public final class AdminError extends Admin {
    public final String message;

    public AdminError(String message) {
        this.message = message;
    }
}
