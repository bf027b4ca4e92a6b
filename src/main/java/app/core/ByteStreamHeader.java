/*
 * Holds an immutable snapshot of a byte-stream header. It is copied once from a descriptor, plus a
 * name taken from a second object and an encryption type. The constructor null-checks the id,
 * topic, attribute map and MIME type, so of the object fields only totalSize, name and
 * encryptionType can be null. The getters expose the snapshot through the base type, and equals,
 * hashCode and toString make two headers with the same eight field values interchangeable as keys
 * or in logs.
 */
package app.core;

import java.util.Map;

public final class ByteStreamHeader extends StreamInfoBase {

    public final String id;
    public final String topic;
    public final long timestampMs;
    public final Long totalSize;
    public final Map attributes;
    public final String mimeType;
    public final String name;
    public final EncryptionType encryptionType;

    public ByteStreamHeader(ByteStreamDescriptor descriptor, NameMessage encryptor, EncryptionType encryptionType) {
        super();
        String str = descriptor.getId();
        str.getClass();
        String str2 = descriptor.getTopic();
        str2.getClass();
        long timestamp = descriptor.getTimestamp();

        // totalSize stays null when the descriptor reports no size, so callers can tell an unknown
        // length apart from a length of 0.
        Long size = descriptor.hasTotalSize() ? Long.valueOf(descriptor.getTotalSize()) : null;
        Map attrs = descriptor.getAttributesMap();
        attrs.getClass();
        // The descriptor's attribute map is converted through MapUtils.toMap, and the result is
        // what gets stored and compared.
        Map realAttrs = MapUtils.toMap(attrs);
        String mime = descriptor.getMimeType();
        mime.getClass();
        String encName = encryptor.getName();
        str.getClass();
        str2.getClass();
        realAttrs.getClass();
        mime.getClass();
        this.id = str;
        this.topic = str2;
        this.timestampMs = timestamp;
        this.totalSize = size;
        this.attributes = realAttrs;
        this.mimeType = mime;
        // name is never null-checked here; equals and hashCode both accept a null name as a valid
        // value.
        this.name = encName;
        this.encryptionType = encryptionType;
    }

    @Override
    public EncryptionType getEncryptionType() {
        return this.encryptionType;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public long getTimestampMs() {
        return this.timestampMs;
    }

    @Override
    public String getTopic() {
        return this.topic;
    }

    @Override
    public Long getTotalSize() {
        return this.totalSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ByteStreamHeader)) {
            return false;
        }
        ByteStreamHeader other = (ByteStreamHeader) obj;
        // Fields are compared in declaration order with null-tolerant equality. The exceptions are
        // the timestamp, compared as a primitive, and the encryption type, compared by reference.
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.topic, other.topic)) {
            return false;
        }
        if (this.timestampMs != other.timestampMs) {
            return false;
        }

        if (!Intrinsics.areEqual(this.totalSize, other.totalSize)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.attributes, other.attributes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mimeType, other.mimeType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (this.encryptionType != other.encryptionType) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields into the hash in the same order equals checks them, multiplying by 31
        // between steps. A null totalSize or name adds 0, while id and encryptionType are hashed
        // directly and must be non-null.
        int result = this.id.hashCode();
        int result2 = HashHelper.addHash(result * 31, 31, this.topic);
        int result3 = NumberHashHelper.addLongHash(this.timestampMs, result2, 31);
        Long l = this.totalSize;
        int result5 = CommonHelpers.addMapHash(this.attributes, (result3 + (l == null ? 0 : l.hashCode())) * 31, 31);
        int result6 = HashHelper.addHash(result5, 31, this.mimeType);
        String str = this.name;
        return this.encryptionType.hashCode() + ((result6 + (str != null ? str.hashCode() : 0)) * 31);
    }

    @Override
    public String toString() {
        return "ByteStreamInfo(id=" + this.id + ", topic=" + this.topic + ", timestampMs=" + this.timestampMs + ", totalSize=" + this.totalSize + ", attributes=" + this.attributes + ", mimeType=" + this.mimeType + ", name=" + this.name + ", encryptionType=" + this.encryptionType + ")";
    }

    @Override
    public Map getAttributes() {
        return this.attributes;
    }
}
