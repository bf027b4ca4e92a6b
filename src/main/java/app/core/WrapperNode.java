/*
 * Builder over a Message3 whose default instance is the inherited defaultInstance field, and whose
 * clone delegates to copy().
 */
package app.core;

public final class WrapperNode extends GeneratedBuilder implements DefaultInstanceProvider {
    public WrapperNode(Message3 message3) {
        super(message3);
    }

    @Override
    public final Message3 getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
