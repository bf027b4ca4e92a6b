/*
 * MessageBuilder subclass that passes its GeneratedMessage straight to the superclass constructor.
 */
package app.core;

public final class MessageWrapper3 extends MessageBuilder {
    public MessageWrapper3(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
