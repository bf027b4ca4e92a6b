/*
 * Growable buffer of longs: getValue returns a LongArrayValue over a copy of the first size
 * elements, and getCount reports size.
 */
package app.core;

import java.util.Arrays;

public final class LongArrayBuilder extends MutableCounter {
    public long[] array;
    public int size;

    @Override
    public final Object getValue() {
        long[] copyOf = Arrays.copyOf(array, size);
        return new LongArrayValue(copyOf);
    }

    /**
     * Ensures room for i values: a long enough array is kept, otherwise it grows to the larger of
     * i and twice its length, e.g. length 8 and i 10 gives 16.
     */
    @Override
    public final void setCount(int i) {
        long[] jArr = this.array;
        if (jArr.length < i) {
            int i3 = jArr.length * 2;
            if (i < i3) {
                i = i3;
            }
            jArr = Arrays.copyOf(jArr, i);
        }
        this.array = jArr;
    }

    @Override
    public final int getCount() {
        return this.size;
    }
}
