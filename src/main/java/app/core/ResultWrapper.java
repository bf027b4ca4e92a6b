package app.core;

/**
 * Adds nothing to MessageBuilder beyond passing the message on.
 */
public final class ResultWrapper extends MessageBuilder {
    public ResultWrapper(h02 generatedMessage) {
        super(generatedMessage);
    }
}
