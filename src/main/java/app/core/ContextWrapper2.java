/*
 * Final MessageBuilder subclass that only forwards its BuiltMessage to the superclass constructor.
 */
package app.core;

public final class ContextWrapper2 extends MessageBuilder {
    public ContextWrapper2(BuiltMessage builtMessage) {
        super(builtMessage);
    }
}
