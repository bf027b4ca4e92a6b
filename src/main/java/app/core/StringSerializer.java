/*
 * Reads and writes plain strings through kotlinx.serialization as a primitive STRING named
 * "kotlin.String". One instance and one descriptor are created when the class loads and then
 * shared.
 */
package app.core;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class StringSerializer implements KSerializer {
    public static final StringSerializer instance;
    public static final PrimitiveSerialDescriptor stringDescriptor;

    static {
        StringSerializer stringSerializer = new StringSerializer();
        instance = stringSerializer;
        PrimitiveSerialDescriptor stringPrimitiveDescriptor = new PrimitiveSerialDescriptor("kotlin.String", kotlinx.serialization.descriptors.PrimitiveKind.STRING.INSTANCE);
        stringDescriptor = stringPrimitiveDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return stringDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // getClass() makes a null decoder fail with NullPointerException before any read.
        decoder.getClass();
        String string = decoder.decodeString();
        return string;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        String value = (String) obj;
        // A null value fails here, before anything is written to the encoder.
        value.getClass();
        encoder.encodeString(value);
    }
}
