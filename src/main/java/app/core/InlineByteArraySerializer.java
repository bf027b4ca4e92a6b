package app.core;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.KSerializer;

/**
 * Writes each byte of a ByteArrayHolder as its own inline element, using the unsigned-byte element
 * serializer.
 */
public final class InlineByteArraySerializer extends PrimitiveArraySerializer {
    public static final InlineByteArraySerializer INSTANCE = new InlineByteArraySerializer(UByteSerializer.INSTANCE);

    public InlineByteArraySerializer(KSerializer kSerializer) {
        super(kSerializer);
    }

    @Override
    public final int collectionSize(Object obj) {
        ByteArrayHolder uByteArray = (ByteArrayHolder) obj;
        byte[] uBytes = uByteArray.data;
        return uBytes.length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder, int index, Object obj) {
        GrowableByteBuffer2 builder = (GrowableByteBuffer2) obj;
        byte b = decoder.decodeInlineElement(descriptor, index).decodeByte();
        // Runs before the byte is stored at data[size]; size then advances by one.
        MutableCounter.increment(builder);
        builder.data[builder.size++] = b;
    }

    @Override
    public final Object toBuilder(Object obj) {
        byte[] uBytes = ((ByteArrayHolder) obj).data;
        GrowableByteBuffer2 builder = new GrowableByteBuffer2();
        // The builder starts from the existing array at its full length, so decoded bytes follow
        // existing content.
        builder.data = uBytes;
        builder.size = uBytes.length;
        builder.setCount(10);
        return builder;
    }

    @Override
    public final Object empty() {
        byte[] empty = new byte[0];
        ByteArrayHolder uByteArray = new ByteArrayHolder(empty);
        return uByteArray;
    }

    @Override
    public final void writeContent(Encoder2 encoder, Object obj, int size) {
        byte[] uBytes = ((ByteArrayHolder) obj).data;
        int i = 0;
        // Only the first size bytes are written; size must not exceed the array length.
        while (i < size) {
            encoder.encodeInlineElement(descriptor, i).encodeByte(uBytes[i]);
            i++;
        }
    }
}
