/*
 * A GeneratedBuilder subclass that reports the inherited defaultInstance as its default and clones
 * through cloneBuilder.
 */
package app.core;

public final class TreeNodeWrapper extends GeneratedBuilder implements DefaultInstanceProvider {
    @Override
    public final KeyMetadata getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public TreeNodeWrapper(KeyMetadata keyMetadata) {
        super(keyMetadata);
    }
}
