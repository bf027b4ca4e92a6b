/*
 * Singleton kotlinx.serialization serializer for kotlin.UInt values held in UnsignedInt. Through
 * an inline descriptor built on the Int serializer, it writes and reads the wrapped int as a plain
 * inline int.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.InlineClassDescriptor;

public final class UIntSerializer implements KSerializer {
    public static final UIntSerializer INSTANCE = new UIntSerializer();
    /**
     * The descriptor is named "kotlin.UInt" but wraps the Int serializer, so formats see a plain
     * int inside an inline value.
     */
    public static final InlineClassDescriptor descriptor = AppHelpers3.inlineDescriptor("kotlin.UInt", kotlinx.serialization.internal.IntSerializer.INSTANCE);

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        // The int read is wrapped unchanged, with no unsigned range check or conversion here.
        int decodeInt = decoder.decodeInline(descriptor).decodeInt();
        return new UnsignedInt(decodeInt);
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        // The cast throws if obj is not an UnsignedInt. The raw int bits are written as they are.
        int value = ((UnsignedInt) obj).value;
        encoder.encodeInline(UIntSerializer.descriptor).encodeInt(value);
    }
}
