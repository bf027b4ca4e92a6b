package app.core;

/**
 * An {@link IllegalArgumentException} whose message is prefixed with a label.
 */
public final class LabeledArgumentException extends IllegalArgumentException {
    /**
     * The label on its own, without the message.
     */
    public final String label;

    public LabeledArgumentException(String label, String message) {
        super(label + ": " + message);
        this.label = label;
    }
}
