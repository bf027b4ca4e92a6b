/*
 * Builder over a KeyMetadata default instance: it reports the inherited defaultInstance as its
 * default and clones by delegating to cloneBuilder.
 */
package app.core;

public final class MessageBuilder4 extends GeneratedBuilder implements DefaultInstanceProvider {
    @Override
    public final KeyMetadata getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public MessageBuilder4(KeyMetadata defaultInstance) {
        super(defaultInstance);
    }
}
