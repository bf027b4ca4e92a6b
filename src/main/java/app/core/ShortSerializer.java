/*
 * kotlinx.serialization serializer for Short values, shared through the INSTANCE singleton and
 * described as the primitive kind SHORT named kotlin.Short. Decoding reads one short and boxes it;
 * encoding narrows any Number.
 */
package app.core;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ShortSerializer implements KSerializer {
    public static final ShortSerializer INSTANCE = new ShortSerializer();
    public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Short", kotlinx.serialization.descriptors.PrimitiveKind.SHORT.INSTANCE);

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        return Short.valueOf(decoder.decodeShort());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // shortValue truncates wider numbers, so Integer 70000 becomes 4464. An argument that is
        // not a Number throws ClassCastException.
        encoder.encodeShort(((Number) obj).shortValue());
    }
}
