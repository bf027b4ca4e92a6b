/*
 * kotlinx.serialization serializer for unsigned longs, declared as an inline class named
 * "kotlin.ULong" over the long serializer so that formats see a plain long. Decoding wraps the
 * decoded long in a ULongBox, and encoding unwraps it again.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.InlineClassDescriptor;

public final class ULongSerializer implements KSerializer {
    public static final ULongSerializer INSTANCE = new ULongSerializer();
    public static final InlineClassDescriptor descriptor = AppHelpers3.inlineDescriptor("kotlin.ULong", LongSerializer.longSerializer);

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        return new ULongBox(decoder.decodeInline(descriptor).decodeLong());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The 64-bit value goes out as a signed long. obj must be a ULongBox, or the cast throws
        // ClassCastException.
        long value = ((ULongBox) obj).value;
        encoder.encodeInline(descriptor).encodeLong(value);
    }
}
