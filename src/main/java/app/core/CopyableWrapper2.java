package app.core;

public final class CopyableWrapper2 extends MessageBuilder implements DefaultInstanceProvider {

    @Override
    public Object clone() {
        return this.cloneBuilder();
    }

    @Override
    public KeyMetadata getDefaultInstanceForType() {
        return defaultInstance;
    }

    public CopyableWrapper2(KeyMetadata parent) {
        super(parent);
    }
}
