package app.core;

import java.util.Arrays;

public final class FloatBuffer2 extends MutableCounter {
    public float[] values;
    public int size;

    @Override
    public final Object getValue() {
        // Only the first size entries are returned, as a copy, so callers cannot change the
        // buffer.
        return Arrays.copyOf(this.values, this.size);
    }

    // Grows the backing array to at least the given count, doubling when that is larger
    @Override
    public final void setCount(int count) {
        float[] current = this.values;
        if (current.length < count) {
            // With capacity 8, a count of 10 grows it to 16 and a count of 40 grows it to 40. The
            // size field is not changed.
            int length = current.length * 2;
            if (count < length) {
                count = length;
            }
            this.values = Arrays.copyOf(current, count);
        }
    }

    @Override
    public final int getCount() {
        return this.size;
    }
}
