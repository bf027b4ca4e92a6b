/*
 * Builder subclass that adds nothing and passes the message to MessageBuilder.
 */
package app.core;

public final class MessageBuilder2 extends MessageBuilder {
    public MessageBuilder2(GeneratedMessage messageLite) {
        super(messageLite);
    }
}
