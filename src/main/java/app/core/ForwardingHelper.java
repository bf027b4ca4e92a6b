/*
 * MessageBuilder subclass that only passes its h02 default instance to the parent constructor.
 */
package app.core;

public final class ForwardingHelper extends MessageBuilder {
    public ForwardingHelper(h02 defaultInstance) {
        super(defaultInstance);
    }
}
