/*
 * Schema for a message whose handled content is its unknown field set: merging, equality, hashing
 * and serialized size all work on that set alone. New instances come from the default message
 * passed in. The size is computed in message-set item layout and cached on the field set. The
 * unknown-field helper, extension handler and default message are fixed at construction and shared
 * by every call.
 */
package app.core;

import java.util.Objects;

public final class MessageSchema2 implements PageBridge {
    public final ExtensionHandler extensionSchema;
    public final BaseMessage messageInfo;
    public final UnknownFieldSetUtil unknownFieldSetHandler;

    public MessageSchema2(UnknownFieldSetUtil unknownFieldSetUtil, ExtensionHandler extensionSchema, BaseMessage defaultMessage) {
        this.unknownFieldSetHandler = unknownFieldSetUtil;
        // Only the extension handler is checked, so a null one fails here at construction; the
        // other two arguments are stored unchecked.
        Objects.requireNonNull(extensionSchema);
        this.extensionSchema = extensionSchema;
        this.messageInfo = defaultMessage;
    }

    @Override
    public final void mergeMessages(Object obj, Object other) {
        SchemaUtils.mergeUnknownFields(this.unknownFieldSetHandler, obj, other);
    }

    @Override
    public final void makeImmutable(Object obj) {
        this.unknownFieldSetHandler.getClass();
        ((KeyMetadata) obj).unknownFields.isMutable = false;
        this.extensionSchema.getClass();
        HashUtils.checkCast(obj);
        throw null;
    }

    @Override
    public final boolean isInitialized(Object obj) {
        this.extensionSchema.getClass();
        HashUtils.checkCast(obj);
        throw null;
    }

    @Override
    public final Object newInstance() {
        BaseMessage defaultMessage = this.messageInfo;
        // A KeyMetadata default creates its own fresh mutable instance; any other default goes
        // through a new builder.
        if (defaultMessage instanceof KeyMetadata) {
            return ((KeyMetadata) defaultMessage).newMutableInstance();
        }
        return defaultMessage.newBuilder().buildPartial();
    }

    @Override
    public final void mergeFromBytes(Object obj, byte[] bytes, int position, int limit, ValueBox valueBox) {
        KeyMetadata keyMetadata = (KeyMetadata) obj;
        // The shared default set is swapped for a new mutable one before any write, so other
        // messages still pointing at DEFAULT_INSTANCE are left untouched.
        if (keyMetadata.unknownFields == UnknownFields.DEFAULT_INSTANCE) {
            keyMetadata.unknownFields = UnknownFields.newMutableInstance();
        }
        obj.getClass();
        throw new ClassCastException();
    }

    @Override
    public final boolean messagesEqual(KeyMetadata keyMetadata, KeyMetadata keyMetadata2) {
        this.unknownFieldSetHandler.getClass();
        // Only unknown fields are compared, so two messages are equal here whenever their unknown
        // field sets are equal.
        if (!keyMetadata.unknownFields.equals(keyMetadata2.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final void mergeFromReader(Object obj, OffsetState offsetState, RegistryHolder registryHolder) {
        UnknownFieldSetUtil unknownFieldSetUtil = this.unknownFieldSetHandler;
        unknownFieldSetUtil.getClass();
        UnknownFieldSetUtil.getUnknownFields(obj);
        this.extensionSchema.getClass();
        obj.getClass();
        throw new ClassCastException();
    }

    @Override
    public final int hashMessage(KeyMetadata keyMetadata) {
        this.unknownFieldSetHandler.getClass();
        // Hashes the same unknown field set that messagesEqual compares, so equal messages get
        // equal hashes.
        return keyMetadata.unknownFields.hashCode();
    }

    /** Size of the unknown fields written in message-set item format, memoized on the field set. */
    @Override
    public final int serializedSize(KeyMetadata keyMetadata) {
        this.unknownFieldSetHandler.getClass();
        UnknownFields unknownFields = keyMetadata.unknownFields;
        int cached = unknownFields.memoizedSize;
        // -1 marks a size not yet computed. Any other value is returned as is, so the result
        // reflects the set as it was when first measured.
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        int index = 0;
        while (true) {
            int count = unknownFields.count;
            if (index < count) {
                // The unsigned shift drops the three wire-type bits of the tag; e.g. tag 42 gives
                // field number 5.
                int fieldNumber = unknownFields.tags[index] >>> 3;
                // Every stored value must be a ByteString2, otherwise this cast throws
                // ClassCastException.
                ByteString2 byteString2 = (ByteString2) unknownFields.values[index];
                // Per item: the start and end tags of field 1 (hence times two), the tag of field
                // 2, and the field number written as that field's varint value.
                int header = WireFormatSizer.uInt32Size(fieldNumber) + WireFormatSizer.tagSize(2) + (WireFormatSizer.tagSize(1) * 2);
                // The value itself is sized as field 3 bytes and added to the header. An empty set
                // gives 0, which is cached like any other size.
                size += WireFormatSizer.bytesSize(3, byteString2) + header;
                index++;
            } else {
                unknownFields.memoizedSize = size;
                return size;
            }
        }
    }

    @Override
    public final void writeMessage(Object obj, CallbackHandler2 callbackHandler2) {
        this.extensionSchema.getClass();
        HashUtils.checkCast(obj);
        throw null;
    }
}
