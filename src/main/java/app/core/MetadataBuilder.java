/*
 * A builder for KeyMetadata whose default instance and clone come from GeneratedBuilder's
 * defaultInstance and cloneBuilder.
 */
package app.core;

public final class MetadataBuilder extends GeneratedBuilder implements DefaultInstanceProvider {
    @Override
    public final KeyMetadata getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public MetadataBuilder(KeyMetadata keyMetadata) {
        super(keyMetadata);
    }
}
