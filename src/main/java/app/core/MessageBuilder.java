package app.core;

/**
 * Builder that writes to a mutable instance derived from an immutable default. The constructor's
 * check shows that k() returning true marks an instance as mutable.
 */
public abstract class MessageBuilder implements Cloneable {
    public final h02 defaultInstance;
    public h02 instance;

    public MessageBuilder(h02 defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (defaultInstance.k()) {
            MultiTypeHandler.throwIllegalArgumentMessage("Default instance must be immutable.");
            throw null;
        }
        this.instance = defaultInstance.n();
    }

    public final h02 build() {
        h02 result = buildPartial();
        result.getClass();
        if (h02.j(result, true)) {
            return result;
        }
        // Thrown when j(result, true) rejects the built message.
        throw new MissingFieldsException();
    }

    public final h02 buildPartial() {
        if (!this.instance.k()) {
            return this.instance;
        }
        h02 message = this.instance;
        message.getClass();
        // Freezes the current instance in place. Any later write must go through ensureMutable,
        // which swaps in a copy.
        // The schema's clear is protobuf's Schema.makeImmutable(message).
        SchemaRegistry2.instance.getSchema(message.getClass()).clear(message);
        message.l();
        return this.instance;
    }

    /** Same as ensureMutable (the generated builders' name for it). */
    public final void copyOnWrite() {
        ensureMutable();
    }

    public final void ensureMutable() {
        // replace a frozen instance with a fresh copy before writing to it
        if (!this.instance.k()) {
            h02 copy = this.defaultInstance.n();
            h02 current = this.instance;
            // Merging into a fresh instance leaves the frozen message, which may already have been
            // returned, unaltered.
            // The schema's set is protobuf's Schema.mergeFrom(message, other).
            SchemaRegistry2.instance.getSchema(copy.getClass()).set(copy, current);
            this.instance = copy;
        }
    }

    @Override
    public final Object clone() {
        MessageBuilder builder = (MessageBuilder) this.defaultInstance.g(5);
        // Both builders now share one frozen instance, and each one copies it on its next
        // ensureMutable.
        builder.instance = buildPartial();
        return builder;
    }
}
