/*
 * MessageBuilder subclass that adds nothing beyond passing a GeneratedMessage to its parent.
 */
package app.core;

public final class HandlerWrapper2 extends MessageBuilder {
    public HandlerWrapper2(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
