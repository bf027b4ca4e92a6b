/*
 * Serializes char arrays element by element with kotlinx.serialization. Writing encodes each char
 * at its index. Reading appends each decoded char to a CharArrayBuilder, which toBuilder can seed
 * from an existing array. The shared instance wraps the char element serializer.
 */
package app.core;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.KSerializer;

public final class CharArraySerializer extends PrimitiveArraySerializer {
    public static final CharArraySerializer instance = new CharArraySerializer(CharSerializer.instance);

    public final int collectionSize(Object obj) {
        char[] chars = (char[]) obj;
        chars.getClass();
        return chars.length;
    }

    public final void readElement(CompositeDecoder decoder, int index, Object obj) {
        CharArrayBuilder charArrayBuilder = (CharArrayBuilder) obj;
        charArrayBuilder.getClass();
        char decodedChar = decoder.decodeCharElement(this.descriptor, index);
        MutableCounter.increment(charArrayBuilder);
        char[] buffer = charArrayBuilder.buffer;
        // The builder's length is both the write position and the new size: at length 3 the char
        // goes to index 3 and length becomes 4.
        int position = charArrayBuilder.length;
        charArrayBuilder.length = position + 1;
        buffer[position] = decodedChar;
    }

    public final Object toBuilder(Object obj) {
        char[] chars = (char[]) obj;
        chars.getClass();
        CharArrayBuilder charArrayBuilder = new CharArrayBuilder();
        // The given array itself becomes the buffer, with no copy here, and length starts at its
        // full size.
        charArrayBuilder.buffer = chars;
        charArrayBuilder.length = chars.length;
        charArrayBuilder.setCount(10);
        return charArrayBuilder;
    }

    @Override
    public final Object empty() {
        return new char[0];
    }

    @Override
    public final void writeContent(Encoder2 encoder, Object obj, int size) {
        char[] chars = (char[]) obj;
        encoder.getClass();
        chars.getClass();
        // Only the first size chars are encoded, so a size below the array length writes just a
        // prefix.
        for (int index = 0; index < size; index++) {
            encoder.encodeCharElement(this.descriptor, index, chars[index]);
        }
    }

    public CharArraySerializer(KSerializer serializer) {
        super(serializer);
    }
}
