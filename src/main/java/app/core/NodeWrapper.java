/*
 * Builder over KeyMetadata that reports the inherited defaultInstance as its default and
 * implements clone through cloneBuilder.
 */
package app.core;

public final class NodeWrapper extends ProtoBuilder2 implements DefaultInstanceProvider {
    @Override // app.core.DefaultInstanceProvider
    public final KeyMetadata getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public NodeWrapper(KeyMetadata keyMetadata) {
        super(keyMetadata);
    }
}
