/*
 * A builder bound to KeyMetadata whose default instance is the inherited defaultInstance and whose
 * clone() delegates to cloneBuilder().
 */
package app.core;

public final class SharedItemWrapper extends GeneratedBuilder implements DefaultInstanceProvider {
    public SharedItemWrapper(KeyMetadata metadata) {
        super(metadata);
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
