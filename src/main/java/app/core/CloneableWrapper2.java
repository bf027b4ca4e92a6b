/*
 * Builder subclass over a KeyMetadata that clones through cloneBuilder and reports the inherited
 * defaultInstance as its default.
 */
package app.core;

public final class CloneableWrapper2 extends GeneratedBuilder implements DefaultInstanceProvider {
    public CloneableWrapper2(KeyMetadata keyMetadata) {
        super(keyMetadata);
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final KeyMetadata getDefaultInstanceForType() {
        return defaultInstance;
    }
}
