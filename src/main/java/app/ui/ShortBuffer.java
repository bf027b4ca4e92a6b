/*
 * Growable short array behind an array builder: ensureCapacity enlarges the backing array and
 * build returns a copy trimmed to position.
 */
package app.ui;

import java.util.Arrays;

public final class ShortBuffer extends ArrayBuilderUtils {

    public short[] buffer;

    public int position;

    @Override
    public final Object build() {
        // Only the first position elements are copied, so unused capacity is dropped.
        short[] copy = Arrays.copyOf(this.buffer, this.position);
        return copy;
    }

    @Override
    public final void ensureCapacity(int i) {
        short[] current = this.buffer;
        if (current.length < i) {
            // Grow to at least double the current size.
            int length = current.length * 2;
            if (i < length) {
                i = length;
            }
            short[] copy = Arrays.copyOf(current, i);
            this.buffer = copy;
        }
    }

    @Override
    public final int getPosition() {
        return this.position;
    }
}
