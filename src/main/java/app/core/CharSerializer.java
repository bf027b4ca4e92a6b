/*
 * Singleton kotlinx.serialization serializer for a single character: it reports a primitive CHAR
 * descriptor named "kotlin.Char" and maps a Character to and from the encoder's char primitive.
 */
package app.core;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class CharSerializer implements KSerializer {
    public static final CharSerializer instance = new CharSerializer();
    public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Char", kotlinx.serialization.descriptors.PrimitiveKind.CHAR.INSTANCE);

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        Character valueOf;
        Decoder decoder2 = decoder;
        // The decoded primitive char is boxed, because the interface returns Object.
        valueOf = Character.valueOf(decoder2.decodeChar());
        return valueOf;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        Encoder encoder2 = encoder;
        // The cast and unboxing throw if obj is not a Character or is null.
        char charValue = ((Character) obj).charValue();
        encoder2.encodeChar(charValue);
    }
}
