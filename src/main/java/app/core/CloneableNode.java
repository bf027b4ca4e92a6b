/*
 * Builder bound to a KeyMetadata message. clone delegates to cloneBuilder, and the default
 * instance is the defaultInstance taken from its supertypes.
 */
package app.core;

public final class CloneableNode extends GeneratedBuilder implements DefaultInstanceProvider {
    @Override
    public final KeyMetadata getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public CloneableNode(KeyMetadata keyMetadata) {
        super(keyMetadata);
    }
}
