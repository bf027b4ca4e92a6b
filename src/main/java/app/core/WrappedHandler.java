/*
 * A MessageBuilder that only passes its GeneratedMessage to the parent constructor.
 */
package app.core;

public final class WrappedHandler extends MessageBuilder {
    public WrappedHandler(GeneratedMessage message) { super(message); }
}
