/*
 * Serializes double arrays with kotlinx.serialization on top of PrimitiveArraySerializer. Decoding
 * fills a DoubleArrayBuilder one element at a time, and encoding writes elements by index.
 */
package app.core;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.KSerializer;

public final class DoubleArraySerializer extends PrimitiveArraySerializer
{
    public static final DoubleArraySerializer INSTANCE = new DoubleArraySerializer(DoubleSerializer.INSTANCE);

    @Override
    public final int collectionSize(Object obj) {
        double[] dArr = (double[]) obj;
        return dArr.length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder2, int i, Object obj) {
        DoubleArrayBuilder doubleArrayBuilder = (DoubleArrayBuilder) obj;
        double decodeDoubleElement = decoder2.decodeDoubleElement(descriptor, i);
        PrimitiveArrayBuilder.ensureCapacity(doubleArrayBuilder);
        double[] dArr = (double[]) doubleArrayBuilder.buffer;
        int i2 = doubleArrayBuilder.size;
        doubleArrayBuilder.size = i2 + 1;
        dArr[i2] = decodeDoubleElement;
    }

    @Override
    public final Object toBuilder(Object obj) {
        double[] dArr = (double[]) obj;
        DoubleArrayBuilder doubleArrayBuilder = new DoubleArrayBuilder();
        doubleArrayBuilder.buffer = dArr;
        doubleArrayBuilder.size = dArr.length;
        doubleArrayBuilder.setCount(10);
        return doubleArrayBuilder;
    }

    @Override
    public final Object empty() {
        return new double[0];
    }

    @Override
    public final void writeContent(Encoder2 encoder2, Object obj, int i) {
        double[] dArr = (double[]) obj;
        for (int i2 = 0; i2 < i; i2++) {
            encoder2.encodeDoubleElement(descriptor, i2, dArr[i2]);
        }
    }

    public DoubleArraySerializer(KSerializer kSerializer) {
        super(kSerializer);
    }
}
