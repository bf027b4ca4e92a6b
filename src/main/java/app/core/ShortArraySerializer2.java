/*
 * kotlinx.serialization array serializer for ShortArrayWrapper, built on PrimitiveArraySerializer
 * with UShortSerializer as the element serializer. Elements are written and read one at a time as
 * inline shorts through the descriptor.
 */
package app.core;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.KSerializer;

public final class ShortArraySerializer2 extends PrimitiveArraySerializer {
    public static final ShortArraySerializer2 INSTANCE = new ShortArraySerializer2(UShortSerializer.INSTANCE);

    public ShortArraySerializer2(KSerializer serializer) {
        super(serializer);
    }

    @Override
    public final Object empty() {
        return new ShortArrayWrapper(new short[0]);
    }

    @Override
    public final Object toBuilder(Object toBuilder) {
        short[] data = ((ShortArrayWrapper) toBuilder).data;
        ShortArrayBuilder shortArrayBuilder = new ShortArrayBuilder();
        // The builder starts with the wrapper's array and its full length as size, so decoded
        // elements are stored after the existing ones.
        shortArrayBuilder.data = data;
        shortArrayBuilder.size = data.length;
        shortArrayBuilder.setCount(10);
        return shortArrayBuilder;
    }

    @Override
    public final void writeContent(Encoder2 encoder, Object content, int size) {
        short[] data = ((ShortArrayWrapper) content).data;
        // Only the first size entries are written, so size must not exceed data.length.
        for (int index = 0; index < size; index++) {
            encoder.encodeInlineElement(this.descriptor, index).encodeShort(data[index]);
        }
    }

    @Override
    public final int collectionSize(Object toBuilder) {
        short[] sArr = ((ShortArrayWrapper) toBuilder).data;
        return sArr.length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder, int index, Object builder) {
        ShortArrayBuilder shortArrayBuilder = (ShortArrayBuilder) builder;
        short decodeShort = decoder.decodeInlineElement(this.descriptor, index).decodeShort();
        // The counter call comes before the write, and the store at data[size] needs the array to
        // have room at that index. With size 3, the value is stored at index 3 and size becomes 4.
        MutableCounter.increment(shortArrayBuilder);
        short[] sArr = shortArrayBuilder.data;
        int position = shortArrayBuilder.size;
        shortArrayBuilder.size = position + 1;
        sArr[position] = decodeShort;
    }
}
