/*
 * Immutable value describing a text stream header. It is built either from a stream proto plus its
 * text header and a cipher mode, or directly from all eleven fields. The proto constructor
 * normalises the data: an absent total length becomes null, an empty reply id becomes null, a
 * missing attached-id list becomes an empty list, and the operation enum is mapped to ItemAction2,
 * failing on unrecognised values. The overridden getters expose the stored fields, and equals,
 * hashCode and toString cover all eleven fields.
 */
package app.core;

import java.util.List;
import java.util.Map;

public final class TextStreamInfo extends AppHelpers3 {
    /**
     * Never null when built from a proto, because a missing list is replaced by the empty list.
     */
    public final List attachedStreamIds;
    public final Map attributes;
    public final boolean generated;
    public final String id;
    public final CipherMode encryptionType;
    public final long timestampMs;
    public final String topic;
    /**
     * Null when the header carries no total length.
     */
    public final Long totalSize;
    public final ItemAction2 operationType;
    public final int version;
    /**
     * Null both when the header has no reply id and when the id is empty.
     */
    public final String replyToStreamId;

    public TextStreamInfo(StreamHeader proto, TextHeader streamHeaderData, CipherMode alwaysPresentCryptoKey) {
        ItemAction2 operationType;
        String id = proto.getStreamId();
        String topic = proto.getTopic();
        long timestampMs = proto.getTimestamp();
        Long totalSize = null;
        // hasTotalLength separates absent from zero, so a declared length of 0 is kept as 0L
        // rather than null.
        if (proto.hasTotalLength()) {
            totalSize = Long.valueOf(proto.getTotalLength());
        }
        Map attributes = proto.getAttributesMap();
        Map attributes2 = MapUtils.toMap(attributes);
        TextOperation type = streamHeaderData.getOperationType();
        // The mapping relies on TextOperation's constant order: ordinals 0 to 3 become CREATE,
        // UPDATE, DELETE and REACTION. Ordinal 4 is rejected with a message, and anything else
        // goes to throwUnsupportedOperation.
        switch (type.ordinal()) {
            case 0:
                operationType = ItemAction2.CREATE;
                break;
            case 1:
                operationType = ItemAction2.UPDATE;
                break;
            case 2:
                operationType = ItemAction2.DELETE;
                break;
            case 3:
                operationType = ItemAction2.REACTION;
                break;
            case 4:
                MultiTypeHandler.throwIllegalArgumentMessage("Unrecognized operation type!");
                throw null;
            default:
                MultiTypeHandler.throwUnsupportedOperation();
                throw null;
        }
        int version = streamHeaderData.getVersion();
        String replyId = streamHeaderData.getReplyToStreamId();
        // For example, "" becomes null and "abc" stays "abc", so an empty id and a missing id
        // compare equal after construction.
        String replyToStreamId = (replyId == null || replyId.length() == 0) ? null : streamHeaderData.getReplyToStreamId();
        List attached = streamHeaderData.getAttachedStreamIds();
        List attachedStreamIds = attached == null ? EmptyItems.INSTANCE : attached;
        boolean generated = streamHeaderData.getGenerated();
        this.id = id;
        this.topic = topic;
        this.timestampMs = timestampMs;
        this.totalSize = totalSize;
        this.attributes = attributes2;
        this.operationType = operationType;
        this.version = version;
        this.replyToStreamId = replyToStreamId;
        this.attachedStreamIds = attachedStreamIds;
        this.generated = generated;
        // The cipher mode comes from the caller, not from the proto, and is stored unchanged.
        this.encryptionType = alwaysPresentCryptoKey;
    }

    @Override
    public final CipherMode getEncryptionType() {
        return this.encryptionType;
    }

    /**
     * The stream id serves as the label.
     */
    @Override
    public final String getLabel() {
        return this.id;
    }

    @Override
    public final long getElapsedMillis() {
        return this.timestampMs;
    }

    @Override
    public final String getTopic() {
        return this.topic;
    }

    @Override
    public final Long getTotalSize() {
        return this.totalSize;
    }

    /**
     * Reference fields are compared with the null-aware areEqual, while enums and primitives use
     * ==.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextStreamInfo)) {
            return false;
        }
        TextStreamInfo other = (TextStreamInfo) obj;
        if (!LangUtils.areEqual(this.id, other.id)) {
            return false;
        }
        if (!LangUtils.areEqual(this.topic, other.topic)) {
            return false;
        }
        if (this.timestampMs != other.timestampMs) {
            return false;
        }
        if (!LangUtils.areEqual(this.totalSize, other.totalSize)) {
            return false;
        }
        if (!LangUtils.areEqual(this.attributes, other.attributes)) {
            return false;
        }
        if (this.operationType != other.operationType) {
            return false;
        }
        if (this.version != other.version) {
            return false;
        }
        if (!LangUtils.areEqual(this.replyToStreamId, other.replyToStreamId)) {
            return false;
        }
        if (!LangUtils.areEqual(this.attachedStreamIds, other.attachedStreamIds)) {
            return false;
        }
        if (this.generated != other.generated) {
            return false;
        }
        return this.encryptionType == other.encryptionType;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with multiplier 31. id, operationType and encryptionType are
        // dereferenced directly and must be non-null, whereas null totalSize and replyToStreamId
        // contribute 0.
        int e = HashUtils.hashString(this.id.hashCode() * 31, 31, this.topic);
        int withTimestamp = HashHelpers.hashLong(this.timestampMs, e, 31);
        Long l = this.totalSize;
        int withSize = (withTimestamp + (l == null ? 0 : l.hashCode())) * 31;
        int hashMap = CommonUtils.hashMap(this.attributes, withSize, 31);
        int withOperation = (this.operationType.hashCode() + hashMap) * 31;
        int withVersion = HashUtils.hashInt(this.version, withOperation, 31);
        String reply = this.replyToStreamId;
        int rest = CommonUtils.hashBoolean(AppHelpers2.combineHash((withVersion + (reply != null ? reply.hashCode() : 0)) * 31, 31, this.attachedStreamIds), 31, this.generated);
        return this.encryptionType.hashCode() + rest;
    }

    @Override
    public final String toString() {
        return "TextStreamInfo(id=" + this.id + ", topic=" + this.topic + ", timestampMs=" + this.timestampMs
                + ", totalSize=" + this.totalSize + ", attributes=" + this.attributes + ", operationType="
                + this.operationType + ", version=" + this.version + ", replyToStreamId=" + this.replyToStreamId
                + ", attachedStreamIds=" + this.attachedStreamIds + ", generated=" + this.generated
                + ", encryptionType=" + this.encryptionType + ")";
    }

    @Override
    public final Map attributes() {
        return this.attributes;
    }

    /**
     * Stores the arguments without the proto constructor's normalisation. An empty reply id or a
     * null list passed here stays as given and will not equal an otherwise matching instance built
     * from a proto.
     */
    public TextStreamInfo(String id, String topic, long timestampMs, Long totalSize, Map attributes, ItemAction2 operationType, int version, String replyToStreamId, List attachedStreamIds, boolean generated, CipherMode encryptionType) {
        super();
        this.id = id;
        this.topic = topic;
        this.timestampMs = timestampMs;
        this.totalSize = totalSize;
        this.attributes = attributes;
        this.operationType = operationType;
        this.version = version;
        this.replyToStreamId = replyToStreamId;
        this.attachedStreamIds = attachedStreamIds;
        this.generated = generated;
        this.encryptionType = encryptionType;
    }
}
