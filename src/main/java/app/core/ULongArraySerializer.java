/*
 * Serializes LongArrayData, a wrapper around a long array, through the PrimitiveArraySerializer
 * base, with ULongSerializer as the element serializer. Decoding fills a LongArrayBuilder one
 * element at a time. Encoding writes the first given number of longs as inline elements keyed by
 * index.
 */
package app.core;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.KSerializer;

public final class ULongArraySerializer extends PrimitiveArraySerializer {
    public static final ULongArraySerializer INSTANCE = new ULongArraySerializer(ULongSerializer.INSTANCE);

    public ULongArraySerializer(KSerializer serializer) {
        super(serializer);
    }

    @Override
    public final int collectionSize(Object array) {
        return ((LongArrayData) array).values.length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder, int i, Object builder) {
        LongArrayBuilder longArrayBuilder = (LongArrayBuilder) builder;
        longArrayBuilder.getClass();
        long value = decoder.decodeInlineElement(this.descriptor, i).decodeLong();
        // The value is stored at the current size, and size then grows by one, so elements land in
        // the order they are read.
        MutableCounter.increment(longArrayBuilder);
        long[] array = longArrayBuilder.values;
        int i2 = longArrayBuilder.size;
        longArrayBuilder.size = i2 + 1;
        array[i2] = value;
    }

    @Override
    public final Object toBuilder(Object array) {
        long[] storage = ((LongArrayData) array).values;
        LongArrayBuilder longArrayBuilder = new LongArrayBuilder();
        // The builder takes the wrapper's own array, not a copy, with size equal to its length.
        longArrayBuilder.values = storage;
        longArrayBuilder.size = storage.length;
        longArrayBuilder.ensureCapacity(10);
        return longArrayBuilder;
    }

    @Override
    public final Object empty() {
        long[] storage = new long[0];
        return new LongArrayData(storage);
    }

    @Override
    public final void writeContent(Encoder2 encoder, Object array, int i) {
        long[] content = ((LongArrayData) array).values;
        encoder.getClass();
        // Only indices 0 to i-1 are written, so i must not exceed the array length; for example, i
        // = 2 on {5, 9, 4} writes only 5 and 9.
        for (int i2 = 0; i2 < i; i2++) {
            long value = content[i2];
            Encoder3 element = encoder.encodeInlineElement(this.descriptor, i2);
            element.encodeLong(value);
        }
    }
}
