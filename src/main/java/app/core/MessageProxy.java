package app.core;

/**
 * The builder that generated messages hand out from dynamicMethod(4) (new builder): a plain
 * copy-on-write GeneratedBuilder over the message's default instance.
 */
public final class MessageProxy extends GeneratedBuilder {
    public MessageProxy(Message3 defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final Message3 getDefaultInstanceForType() {
        return this.defaultInstance;
    }
}
