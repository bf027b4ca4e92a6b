/*
 * Final subclass that only passes the h02 instance to MessageBuilder.
 */
package app.core;

public final class BaseWrapper extends MessageBuilder {
    public BaseWrapper(h02 instance) {
        super(instance);
    }
}
