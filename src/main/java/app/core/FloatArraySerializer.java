/*
 * Serializes float arrays for kotlinx.serialization on top of a shared primitive-array base class.
 * Decoding uses a FloatBuffer2 builder: toBuilder seeds it from an existing array, and readElement
 * appends each decoded float to it. Encoding writes the first n floats, each at its own index.
 */
package app.core;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.KSerializer;

public final class FloatArraySerializer extends PrimitiveArraySerializer {
    /**
     * A shared instance that wraps the float element serializer.
     */
    public static final FloatArraySerializer FLOAT_ARRAY = new FloatArraySerializer(FloatSerializer.INSTANCE);

    public FloatArraySerializer(KSerializer kSerializer) {
        super(kSerializer);
    }

    @Override
    public final int collectionSize(Object obj) {
        float[] fArr = (float[]) obj;
        fArr.getClass();
        return fArr.length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder2, int i, Object obj) {
        FloatBuffer2 floatBuffer2Builder = (FloatBuffer2) obj;
        floatBuffer2Builder.getClass();
        float fDecodeFloatElement = decoder2.decodeFloatElement(this.descriptor, i);
        MutableCounter.increment(floatBuffer2Builder);
        float[] fArr = floatBuffer2Builder.values;
        int i2 = floatBuffer2Builder.size;
        floatBuffer2Builder.size = i2 + 1;
        // The float is stored at the current size, which then grows by one. Successive reads
        // therefore fill slots 0, 1, 2 in order.
        fArr[i2] = fDecodeFloatElement;
    }

    @Override
    public final Object toBuilder(Object obj) {
        float[] fArr = (float[]) obj;
        fArr.getClass();
        FloatBuffer2 floatBuffer2 = new FloatBuffer2();
        floatBuffer2.values = fArr;
        floatBuffer2.size = fArr.length;
        floatBuffer2.setCount(10);
        return floatBuffer2;
    }

    @Override
    public final Object empty() {
        return new float[0];
    }

    @Override
    public final void writeContent(Encoder2 encoder2, Object obj, int i) {
        float[] fArr = (float[]) obj;
        encoder2.getClass();
        fArr.getClass();
        // Only the first i elements are written, so i must not exceed the array length.
        for (int i2 = 0; i2 < i; i2++) {
            encoder2.encodeFloatElement(this.descriptor, i2, fArr[i2]);
        }
    }
}
