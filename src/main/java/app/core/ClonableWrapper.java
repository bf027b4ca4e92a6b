/*
 * A builder tied to a KeyMetadata that reports the defaultInstance field as its default type and
 * makes copies through cloneBuilder.
 */
package app.core;

public final class ClonableWrapper extends GeneratedBuilder implements DefaultInstanceProvider {
    public ClonableWrapper(KeyMetadata keyMetadata) {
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
