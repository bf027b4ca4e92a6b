/*
 * GeneratedBuilder subtype for KeyMetadata whose clone returns cloneBuilder() and whose default
 * instance is the inherited defaultInstance field.
 */
package app.core;

public final class ForwardingNode2 extends GeneratedBuilder implements DefaultInstanceProvider {
    @Override
    public final KeyMetadata getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public ForwardingNode2(KeyMetadata keyMetadata) {
        super(keyMetadata);
    }
}
