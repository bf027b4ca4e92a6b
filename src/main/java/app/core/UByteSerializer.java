/*
 * kotlinx.serialization serializer for unsigned bytes. It writes and reads them as an inline value
 * named kotlin.UByte over the plain byte serializer, so the encoded form is a single signed byte.
 * The UnsignedByte wrapper is created on read and unwrapped on write.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.InlineClassDescriptor;

public final class UByteSerializer implements KSerializer {
    public static final UByteSerializer INSTANCE;
    public static final InlineClassDescriptor descriptor;

    static {
        INSTANCE = new UByteSerializer();
        descriptor = AppHelpers3.inlineDescriptor("kotlin.UByte", ByteSerializer.INSTANCE);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        decoder.getClass();
        // The raw byte is stored as is; a value such as 200 is held as -56 and read back the same
        // way.
        byte b = decoder.decodeInline(descriptor).decodeByte();
        return new UnsignedByte(b);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // The argument must be an UnsignedByte, or the cast throws ClassCastException.
        byte b2 = ((UnsignedByte) obj).value;
        encoder.encodeInline(descriptor).encodeByte(b2);
    }
}
