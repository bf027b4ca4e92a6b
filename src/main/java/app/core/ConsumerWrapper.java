/*
 * Subclass of MessageBuilder that passes the given host straight to the parent and adds nothing
 * else.
 */
package app.core;

public final class ConsumerWrapper extends MessageBuilder {
    public ConsumerWrapper(MessageHost host) {
        super(host);
    }
}
