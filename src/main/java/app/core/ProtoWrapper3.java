/*
 * Builder over a KeyMetadata message; clone delegates to cloneBuilder, and the default instance is
 * the one the base stores.
 */
package app.core;

public final class ProtoWrapper3 extends GeneratedBuilder implements DefaultInstanceProvider {

    public ProtoWrapper3(KeyMetadata keyMetadata) {
        super(keyMetadata);
    }

    @Override
    public final KeyMetadata getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }
}
