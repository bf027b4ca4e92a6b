/*
 * Growable float buffer: ensureCapacity enlarges the backing array only when it is too small, and
 * toArray copies just the first size entries.
 */
package app.ui;

import java.util.Arrays;

public final class FloatListBuilder extends ArrayBuilderUtils {
    public float[] values;
    public int size;

    @Override
    public final int getSize() {
            return this.size;
        }

    @Override
    public final Object toArray() {
            return Arrays.copyOf(this.values, this.size);
        }

    @Override
    public final void ensureCapacity(int i) {
        float[] current = this.values;
        // Growth goes to the larger of the request and double the current length. For example,
        // length 4 asked for 5 gives 8, and asked for 10 gives 10; a zero-length array doubles to
        // 0, so the request wins.
        if (current.length < i) {
            int length = current.length * 2;
            if (i < length) {
                i = length;
            }
            this.values = Arrays.copyOf(current, i);
        }
    }
}
