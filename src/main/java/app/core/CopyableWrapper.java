/*
 * A KeyMetadata builder whose default instance is the inherited defaultInstance and whose clone
 * calls cloneBuilder.
 */
package app.core;

public final class CopyableWrapper extends GeneratedBuilder implements DefaultInstanceProvider {
    public CopyableWrapper(KeyMetadata keyMetadata) {
        super(keyMetadata);
    }

    @Override
    public final KeyMetadata getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }
}
