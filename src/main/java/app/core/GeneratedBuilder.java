package app.core;

/**
 * Copy-on-write builder. instance is frozen when built and is copied into a fresh mutable message
 * before the next edit.
 */
public abstract class GeneratedBuilder implements DefaultInstanceProvider, Cloneable {
    public final Message3 defaultInstance;
    public Message3 instance;

    public GeneratedBuilder(Message3 defaultInstance) {
        this.defaultInstance = defaultInstance;
        // The default must be immutable. If it is not, this throws before any instance is created.
        if (defaultInstance.isMutable()) {
            Mandatory.throwIllegalArgumentMessage("Default instance must be immutable.");
            throw null;
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    public static void mergeFrom(Object obj, Object obj2) {
        SchemaRegistry2 instance = SchemaRegistry2.instance;
        instance.getClass();
        instance.getSchema(obj.getClass()).mergeFrom(obj, obj2);
    }

    public final Message3 build() {
        Message3 partialBuilt = buildPartial();
        partialBuilt.getClass();
        if (!Message3.isInitialized(partialBuilt, true)) {
            throw new IncompleteMessageException();
        }
        return partialBuilt;
    }

    /**
     * Freezes the current instance in place and returns it without copying. A second call returns
     * the same object, and later edits must go through ensureMutable.
     */
    public final Message3 buildPartial() {
        if (instance.isMutable()) {
            Message3 message = instance;
            message.getClass();
            SchemaRegistry2 registry = SchemaRegistry2.instance;
            registry.getClass();
            registry.getSchema(message.getClass()).makeImmutable(message);
            message.markImmutable();
            return instance;
        }
        return instance;
    }

    public final GeneratedBuilder cloneBuilder() {
        GeneratedBuilder builder = defaultInstance.newBuilderForType();
        // The clone shares the frozen instance, and either builder copies it on its next
        // ensureMutable.
        builder.instance = buildPartial();
        return builder;
    }

    /**
     * Call before any edit. After buildPartial the instance is immutable, so its contents are
     * merged into a fresh copy of the default.
     */
    public final void ensureMutable() {
        if (!instance.isMutable()) {
            Message3 mutableCopy = defaultInstance.newMutableInstance();
            mergeFrom(mutableCopy, instance);
            instance = mutableCopy;
        }
    }
}
