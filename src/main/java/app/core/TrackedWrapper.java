/*
 * MessageBuilder subclass that only forwards its source to the parent constructor.
 */
package app.core;

public final class TrackedWrapper extends MessageBuilder {
    public TrackedWrapper(MessageSource source) {
        super(source);
    }
}
