/*
 * Builder for a ProtoMessage that adds nothing to the base builder.
 */
package app.core;

public final class MessageBuilder3 extends ProtoMessageBuilder {
    public MessageBuilder3(ProtoMessage message) {
        super(message);
    }
}
