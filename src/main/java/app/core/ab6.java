/*
 * Serializes int arrays held in ya6.b, built on cx4 with bb6.a. Decoding goes through a za6
 * builder. i wraps an existing array in one, h decodes a single int at an index and appends it,
 * and l returns an empty ya6. m encodes the first size values, each as an inline element at its
 * index.
 */
package app.core;

import kotlinx.serialization.KSerializer;

public final class ab6 extends cx4 {
    public static final ab6 c = new ab6(bb6.a);

    @Override
    public final int e(Object o) {
        return ((ya6) o).b.length;
    }

    @Override
    public final void h(eu0 decoder, int index, Object o) {
        za6 builder = (za6) o;
        int value = decoder.decodeInlineElement(b, index).decodeInt();
        ax4.c(builder);
        // ax4.c is called on the builder before the write at position builder.b, which then moves
        // on by one.
        builder.a[builder.b++] = value;
    }

    @Override
    public final Object i(Object o) {
        int[] values = ((ya6) o).b;
        za6 builder = new za6();
        builder.a = values;
        builder.b = values.length;
        builder.b(10);
        return builder;
    }

    @Override
    public final Object l() {
        int[] empty = new int[0];
        return new ya6(empty);
    }

    @Override
    public final void m(fu0 encoder, Object o, int size) {
        int[] values = ((ya6) o).b;
        for (int index = 0; index < size; index++) {
            encoder.encodeInlineElement(this.b, index).encodeInt(values[index]);
        }
    }

    public ab6(KSerializer serializer) {
        super(serializer);
    }
}
