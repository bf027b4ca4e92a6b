/*
 * Schema for a message type whose state handled here is its unknown-field set: equality, hashing
 * and serialized size all read ProtoUnknownFields, and merging hands both messages to
 * ProtoConfig.mergeUnknownFields. The default instance given at construction is the prototype for
 * newInstance. Several operations first call getClass on a collaborator, which throws
 * NullPointerException when that field is null.
 */
package app.core;

public final class GeneratedMessageSchema implements ProtoSchema {
    public final EmptyPlaceholder2 extensionSchema;
    public final MessageDefaults defaultInstance;
    public final UnknownFieldParser messageInfo;

    public GeneratedMessageSchema(UnknownFieldParser unknownFieldParser, EmptyPlaceholder2 extensionSchema, MessageDefaults messageDefaults) {
        this.messageInfo = unknownFieldParser;
        // Fails fast with NullPointerException when no extension schema is passed; the other two
        // arguments are not checked here.
        extensionSchema.getClass();
        this.extensionSchema = extensionSchema;
        this.defaultInstance = messageDefaults;
    }

    @Override // app.core.ProtoSchema
    public void mergeFrom(Object message, Object other) {
        ProtoConfig.mergeUnknownFields(this.messageInfo, message, other);
    }

    @Override // app.core.ProtoSchema
    public void makeImmutable(Object message) {
        this.messageInfo.getClass();
        ProtoUnknownFields unknownFields = ((ProtoMessage) message).unknownFields;
        // Freezes the unknown-field set by clearing its mutable flag.
        if (unknownFields.mutable) {
            unknownFields.mutable = false;
        }
        this.extensionSchema.getClass();
        HashUtils.checkMessage(message);
        throw null;
    }

    @Override // app.core.ProtoSchema
    public boolean isInitialized(Object message) {
        this.extensionSchema.getClass();
        HashUtils.checkMessage(message);
        throw null;
    }

    @Override // app.core.ProtoSchema
    public ProtoMessage newInstance() {
        MessageDefaults defaults = this.defaultInstance;
        // A default that is a ProtoMessage yields a fresh mutable instance of its own type.
        if (defaults instanceof ProtoMessage) {
            return ((ProtoMessage) defaults).newMutableInstance();
        }
        return ((ProtoMessageBuilder) ((ProtoMessage) defaults).dynamicMethod(5)).buildPartial();
    }

    @Override // app.core.ProtoSchema
    public void mergeFromStream(Object message, OffsetState reader, RegistryProvider registry) {
        this.messageInfo.getClass();
        UnknownFieldParser.getUnknownFields(message);
        this.extensionSchema.getClass();
        message.getClass();
        throw new ClassCastException();
    }

    @Override // app.core.ProtoSchema
    public void writeTo(Object message, CallbackHandler2 writer) {
        this.extensionSchema.getClass();
        HashUtils.checkMessage(message);
        throw null;
    }

    @Override // app.core.ProtoSchema
    public boolean isEqual(ProtoMessage message, ProtoMessage other) {
        this.messageInfo.getClass();
        // Only unknown fields are compared, so two messages count as equal exactly when those sets
        // are equal.
        if (!message.unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override // app.core.ProtoSchema
    public void mergeFromBytes(Object message, byte[] data, int position, int limit, DecodeRegisters registers) {
        ProtoMessage protoMessage = (ProtoMessage) message;
        // The shared DEFAULT_INSTANCE is replaced by a fresh set before anything could be written,
        // so the common empty instance is not modified.
        if (protoMessage.unknownFields == ProtoUnknownFields.DEFAULT_INSTANCE) {
            protoMessage.unknownFields = ProtoUnknownFields.newInstance();
        }
        message.getClass();
        throw new ClassCastException();
    }

    @Override // app.core.ProtoSchema
    public int computeHashCode(ProtoMessage message) {
        this.messageInfo.getClass();
        // Matches isEqual: the hash comes from the unknown fields alone, so messages that are
        // equal here also hash alike.
        return message.unknownFields.hashCode();
    }

    @Override // app.core.ProtoSchema
    public int getSerializedSize(ProtoMessage message) {
        this.messageInfo.getClass();
        ProtoUnknownFields unknownFields = message.unknownFields;
        int cached = unknownFields.memoizedSerializedSize;
        // -1 means not yet computed; any other value is returned without recounting.
        if (cached != -1) {
            return cached;
        }
        int total = 0;
        // Each entry is sized as a group: start and end group tags, a tag-2 type id holding the
        // field number (tag >>> 3, so a tag of 40 gives 5), and a tag-3 value whose length varint
        // precedes its bytes.
        for (int i = 0; i < unknownFields.count; i++) {
            int tag = unknownFields.tags[i];
            ItemObserver itemObserver = (ItemObserver) unknownFields.values[i];
            int typeIdTagSize = ByteSizes.tagSize(2);
            int groupTagsSize = ByteSizes.tagSize(1) * 2;
            int typeIdSize = ByteSizes.varintSize(tag >>> 3);
            int valueTagSize = ByteSizes.tagSize(3);
            int size = itemObserver.size();
            total += size + ByteSizes.varintSize(size) + valueTagSize + groupTagsSize + typeIdSize + typeIdTagSize;
        }
        // Stored so later calls return at once.
        unknownFields.memoizedSerializedSize = total;
        return total;
    }
}
