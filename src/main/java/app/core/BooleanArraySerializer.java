/*
 * Serializes boolean arrays element by element for kotlinx.serialization, on a base serializer
 * built with the boolean element serializer. Decoding goes through a BooleanList builder:
 * toBuilder wraps an existing array, and readElement appends each decoded value. Encoding writes
 * the first size entries in index order.
 */
package app.core;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.KSerializer;

public final class BooleanArraySerializer extends PrimitiveArraySerializer {
    public static final BooleanArraySerializer INSTANCE = new BooleanArraySerializer(BooleanSerializer.instance);

    @Override
    public final int collectionSize(Object obj) {
        boolean[] array = (boolean[]) obj;
        // getClass is called only to throw a NullPointerException on a null array before its
        // length is read.
        array.getClass();
        return array.length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder, int index, Object obj) {
        BooleanList builder = (BooleanList) obj;
        builder.getClass();
        // The decoder's index selects which element to decode; the value is stored at the
        // builder's own size, not at that index.
        boolean value = decoder.decodeBooleanElement(descriptor, index);
        MutableCounter.increment(builder);
        int position = builder.size;
        builder.values[position] = value;
        builder.size++;
    }

    @Override
    public final Object toBuilder(Object obj) {
        boolean[] array = (boolean[]) obj;
        array.getClass();
        BooleanList booleanList = new BooleanList();
        // The builder holds the passed array reference with size equal to its length, so later
        // appends continue after its last element.
        booleanList.values = array;
        booleanList.size = array.length;
        booleanList.setCount(10);
        return booleanList;
    }

    @Override
    public final Object empty() {
        return new boolean[0];
    }

    @Override
    public final void writeContent(Encoder2 encoder, Object obj, int size) {
        boolean[] content = (boolean[]) obj;
        encoder.getClass();
        content.getClass();
        for (int index = 0; index < size; index++) {
            encoder.encodeBooleanElement(descriptor, index, content[index]);
        }
    }

    public BooleanArraySerializer(KSerializer serializer) {
        super(serializer);
    }
}
