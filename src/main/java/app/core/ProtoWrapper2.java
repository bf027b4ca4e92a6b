/*
 * Builder over a Message3 that reports the inherited defaultInstance as its default instance and
 * clones through cloneBuilder.
 */
package app.core;

public final class ProtoWrapper2 extends ProtoBuilder2 implements DefaultInstanceProvider {
    @Override
    public final Message3 getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public ProtoWrapper2(Message3 defaultInstance) {
        super(defaultInstance);
    }
}
