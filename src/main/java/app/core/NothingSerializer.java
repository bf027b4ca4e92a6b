/*
 * Serializer for kotlin.Nothing, a type with no values. Decoding always throws
 * InvalidInputException2, and the single shared INSTANCE reports the fixed NothingDescriptor.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class NothingSerializer implements KSerializer {
    public static final NothingDescriptor descriptor = NothingDescriptor.INSTANCE;
    public static final NothingSerializer INSTANCE = new NothingSerializer();

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        throw new InvalidInputException2("'kotlin.Nothing' does not have instances");
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ((Void) obj).getClass();
        throw new InvalidInputException2("'kotlin.Nothing' cannot be serialized");
    }
}
