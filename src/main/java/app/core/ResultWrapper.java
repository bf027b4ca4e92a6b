package app.core;

/**
 * The failure state that CallbackRunnable4 types 2 and 3 pass on (no usable answer); it only holds
 * the message passed in, null there.
 */
public final class ResultWrapper {
    public final Object message;

    public ResultWrapper(Object message) {
        this.message = message;
    }
}
