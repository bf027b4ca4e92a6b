/*
 * Adds nothing to MessageBuilder; it only hands the given message to its constructor.
 */
package app.core;

public final class ForwardingWrapper2 extends MessageBuilder {

    public ForwardingWrapper2(GeneratedMessage message) {
        super(message);
    }
}
