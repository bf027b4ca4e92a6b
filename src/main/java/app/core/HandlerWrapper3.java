/*
 * Final subclass of MessageBuilder that only forwards its GeneratedMessage to the superclass
 * constructor.
 */
package app.core;

public final class HandlerWrapper3 extends MessageBuilder {
    public HandlerWrapper3(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
