/*
 * MessageBuilder subclass that adds nothing and passes its GeneratedMessage straight to the parent
 * constructor.
 */
package app.core;

public final class WrappedDataAdapter extends MessageBuilder {
    public WrappedDataAdapter(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
