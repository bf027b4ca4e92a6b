/*
 * Wraps an element KSerializer so null values can be encoded and decoded. serialize writes either
 * a null marker, or a not-null mark followed by the value. deserialize reads that mark to choose
 * between decoding the value and decodeNull.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class qb4 implements KSerializer {
    public final KSerializer elementSerializer;
    public final DescriptorWrapper descriptor;

    public qb4(KSerializer serializer) {
        serializer.getClass();
        this.elementSerializer = serializer;
        // The descriptor wraps the element's descriptor and is built once, at construction.
        this.descriptor = new DescriptorWrapper(serializer.getDescriptor());
    }

    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        // The order must mirror serialize, reading the not-null mark first and then the value.
        return decoder.decodeNotNullMark() ? decoder.decodeSerializableValue((ValueSerializer) this.elementSerializer) : decoder.decodeNull();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the exact class qualifies, so an instance of a subclass is never equal.
        if (obj == null || qb4.class != obj.getClass()) {
            return false;
        }
        // Equality is decided by nn2.b on the two element serializers, and hashCode uses the
        // element serializer's hash.
        if (!nn2.b(this.elementSerializer, ((qb4) obj).elementSerializer)) {
            return false;
        }
        return true;
    }

    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    public final int hashCode() {
        return this.elementSerializer.hashCode();
    }

    public final void serialize(Encoder encoder, Object obj) {
        if (obj != null) {
            encoder.encodeNotNullMark();
            // The element serializer is cast to CustomSerializer here and to ValueSerializer in
            // deserialize, so it must implement both.
            encoder.encodeSerializableValue((CustomSerializer) this.elementSerializer, obj);
        } else {
            encoder.encodeNull();
        }
    }
}
