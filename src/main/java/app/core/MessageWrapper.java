/*
 * Builder over KeyMetadata that exposes the base class's default instance and makes clone return
 * the result of cloneBuilder.
 */
package app.core;

public final class MessageWrapper extends GeneratedBuilder implements DefaultInstanceProvider {
    public MessageWrapper(KeyMetadata keyMetadata) {
        super(keyMetadata);
    }

    @Override // app.core.DefaultInstanceProvider
    public final KeyMetadata getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }
}
