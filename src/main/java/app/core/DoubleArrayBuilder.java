/*
 * Backs a growable double array whose capacity grows ahead of a separately tracked logical size,
 * and getValue returns a copy trimmed to that size.
 */
package app.core;

import java.util.Arrays;

public final class DoubleArrayBuilder extends MutableCounter {
    public double[] buffer;
    public int size;

    @Override // app.core.MutableCounter
    public final Object getValue() {
        return Arrays.copyOf(this.buffer, this.size);
    }

    @Override // app.core.MutableCounter
    public final void setCount(int count) {
        double[] values = this.buffer;
        if (values.length < count) {
            int length = values.length * 2;
            if (count < length) {
                count = length;
            }
            this.buffer = Arrays.copyOf(values, count);
        }
    }

    @Override // app.core.MutableCounter
    public final int getCount() {
        return this.size;
    }
}
