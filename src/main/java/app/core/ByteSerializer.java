/*
 * Serializes byte values with kotlinx.serialization through one shared instance. Decoding reads
 * one byte from the decoder and boxes it. Encoding narrows any Number to a byte before writing it.
 * The descriptor reports a primitive BYTE kind named kotlin.Byte.
 */
package app.core;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ByteSerializer implements KSerializer {
    public static final ByteSerializer INSTANCE = new ByteSerializer();
    public static final PrimitiveSerialDescriptor byteDescriptor = new PrimitiveSerialDescriptor("kotlin.Byte", kotlinx.serialization.descriptors.PrimitiveKind.BYTE.INSTANCE);

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        return Byte.valueOf(decoder.decodeByte());
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return byteDescriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object value) {
        // Any Number is accepted, and a value outside -128..127 is narrowed by byteValue, so 300
        // is written as 44.
        final byte byteValue = ((Number) value).byteValue();
        encoder.encodeByte(byteValue);
    }
}
