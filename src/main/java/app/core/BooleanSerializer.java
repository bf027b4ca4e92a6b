/*
 * Encodes and decodes Boolean values with kotlinx.serialization as a primitive BOOLEAN kind.
 * INSTANCE is a shared singleton, and every call uses the one static descriptor.
 */
package app.core;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class BooleanSerializer implements KSerializer {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();
    /**
     * The serial name "kotlin.Boolean" identifies this descriptor to formats and in descriptor
     * comparisons.
     */
    public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Boolean", kotlinx.serialization.descriptors.PrimitiveKind.BOOLEAN.INSTANCE);

    @Override // kotlinx.serialization.KSerializer
    public final Object deserialize(Decoder decoder) {
        return Boolean.valueOf(decoder.decodeBoolean());
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.KSerializer
    public final void serialize(Encoder encoder, Object obj) {
        // Throws ClassCastException for any non-Boolean value and NullPointerException for null.
        encoder.encodeBoolean(((Boolean) obj).booleanValue());
    }
}
