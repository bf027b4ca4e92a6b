/*
 * kotlinx.serialization serializer for the UnsignedShort wrapper. It writes the wrapped short as
 * an inline value under a descriptor named kotlin.UShort, which is backed by the short serializer,
 * and one shared INSTANCE and descriptor serve every call.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.InlineClassDescriptor;

public final class UShortSerializer implements KSerializer {
    public static final UShortSerializer INSTANCE = new UShortSerializer();
    public static final InlineClassDescriptor descriptor =
            AppHelpers3.inlineDescriptor("kotlin.UShort", ShortSerializer.INSTANCE);

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Any value that is not a UnsignedShort fails here with ClassCastException.
        short shortValue = ((UnsignedShort) value).value;
        // The short's bits are written as they are, with no widening to an int range.
        encoder.encodeInline(descriptor).encodeShort(shortValue);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // The reverse of serialize: it reads one short through the inline decoder and wraps it in
        // a new UnsignedShort.
        return new UnsignedShort(decoder.decodeInline(descriptor).decodeShort());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
