/*
 * kotlinx.serialization serializer for short[] built on PrimitiveArraySerializer. Encoding writes
 * each short as an indexed element. Decoding appends each decoded short to a ShortList builder,
 * which toBuilder can start from an existing array. The shared INSTANCE uses ShortSerializer for
 * single elements.
 */
package app.core;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.KSerializer;

public final class ShortArraySerializer extends PrimitiveArraySerializer {
    public static final ShortArraySerializer INSTANCE = new ShortArraySerializer(ShortSerializer.INSTANCE);

    @Override
    public final int collectionSize(Object content) {
        short[] values = (short[]) content;
        return values.length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder, int index, Object builder) {
        ShortList shortList = (ShortList) builder;
        short value = decoder.decodeShortElement(descriptor, index);
        // make room for one more element before appending
        ArrayBuilders.ensureRoom(shortList);
        // Post-increment writes at the current size and then advances it, so size always counts
        // the filled slots. ensureRoom must run first, or a full backing array would throw
        // ArrayIndexOutOfBoundsException.
        shortList.data[shortList.size++] = value;
    }

    @Override
    public final Object toBuilder(Object content) {
        short[] values = (short[]) content;
        ShortList shortList = new ShortList();
        // Here the given array becomes the builder's storage directly, without a copy, and size
        // starts at its full length.
        shortList.data = values;
        shortList.size = values.length;
        shortList.setCount(10);
        return shortList;
    }

    @Override
    public final Object empty() {
        return new short[0];
    }

    @Override
    public final void writeContent(Encoder2 encoder, Object content, int size) {
        short[] values = (short[]) content;
        // Only the first size entries are written, so size must not exceed values.length.
        for (int i = 0; i < size; i++) {
            encoder.encodeShortElement(descriptor, i, values[i]);
        }
    }

    public ShortArraySerializer(KSerializer serializer) {
        super(serializer);
    }
}
