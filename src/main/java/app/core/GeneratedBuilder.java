/*
 * Copy-on-write builder for KeyMetadata messages. It keeps an immutable default and a working
 * instance that starts mutable. buildPartial freezes that instance in place and returns it; after
 * that, ensureMutable must run before any change so the frozen message is copied rather than
 * edited. build adds a required-field check on top of buildPartial.
 */
package app.core;

public abstract class GeneratedBuilder implements DefaultInstanceProvider, Cloneable {
    public final KeyMetadata defaultInstance;
    public KeyMetadata instance;

    public GeneratedBuilder(KeyMetadata defaultInstance) {
        this.defaultInstance = defaultInstance;
        // Rejects a mutable default; the working instance is then created fresh and mutable from
        // it.
        if (defaultInstance.isMutable()) {
            Mandatory.throwIllegalArgumentMessage("Default instance must be immutable.");
            throw null;
        }
        this.instance = newMutableInstance(defaultInstance);
    }

    public static void mergeFrom(Object obj, Object obj2) {
        SchemaRegistry2 instance = SchemaRegistry2.instance;
        instance.getClass();
        // The schema's set is protobuf's Schema.mergeFrom(message, other).
        instance.getSchema(obj.getClass()).set(obj, obj2);
    }

    public final KeyMetadata build() {
        KeyMetadata partialBuilt = buildPartial();
        partialBuilt.getClass();
        // A message lacking required fields throws MissingFieldsException instead of being
        // returned, though buildPartial has already frozen it.
        if (!isInitialized(partialBuilt)) {
            throw new MissingFieldsException();
        }
        return partialBuilt;
    }

    public final KeyMetadata buildPartial() {
        if (instance.isMutable()) {
            KeyMetadata message = instance;
            message.getClass();
            SchemaRegistry2 registry = SchemaRegistry2.instance;
            registry.getClass();
            // The schema's clear is protobuf's Schema.makeImmutable(message).
            registry.getSchema(message.getClass()).clear(message);
            message.markImmutable();
            return instance;
        }
        return instance;
    }

    public final GeneratedBuilder cloneBuilder() {
        GeneratedBuilder builder = (GeneratedBuilder) defaultInstance.createBuilder();
        // The clone and this builder share the same frozen instance; each copies it on its own
        // next ensureMutable.
        builder.instance = buildPartial();
        return builder;
    }

    public final void ensureMutable() {
        // Copies only when frozen, merging the frozen content into a fresh mutable instance; on an
        // already mutable instance the call does nothing.
        if (!instance.isMutable()) {
            KeyMetadata mutableCopy = newMutableInstance(defaultInstance);
            mergeFrom(mutableCopy, instance);
            instance = mutableCopy;
        }
    }

    /** A fresh, still mutable message of the default's type (dynamic method 4, new-mutable-instance). */
    public static KeyMetadata newMutableInstance(KeyMetadata defaultInstance) {
        return (KeyMetadata) defaultInstance.dynamicMethod(4);
    }

    /**
     * The message's memoized is-initialized answer (dynamic method 1): only a memo of 0 means
     * missing required fields; lite messages without required fields count as initialized.
     */
    public static boolean isInitialized(KeyMetadata message) {
        Object memoized = message.dynamicMethod(1);
        return !(memoized instanceof Byte) || ((Byte) memoized).byteValue() != 0;
    }
}
