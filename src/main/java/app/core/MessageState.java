package app.core;

/**
 * The failed state of a stream schedule load (ft.ApiState kind 11): the server's message, or null
 * when it gave none or the answer could not be read.
 */
public final class MessageState extends UiEventBase {
    public final String message;

    public MessageState(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error(message=" + message + ")";
    }
}
