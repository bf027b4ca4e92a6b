/*
 * Builder over KeyMetadata that returns the inherited defaultInstance as its default and
 * implements clone by delegating to cloneBuilder.
 */
package app.core;

public final class ProtoWrapper extends ProtoBuilder2 implements DefaultInstanceProvider {
    @Override
    public final KeyMetadata getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public ProtoWrapper(KeyMetadata keyMetadata) {
        super(keyMetadata);
    }
}
