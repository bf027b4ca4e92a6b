/*
 * A growable array of shorts: data is the backing store and size counts the used slots.
 */
package app.core;

import java.util.Arrays;

public class ShortList extends MutableCounter
{
    public short[] data;
    public int size;

    @Override
    public final Object getValue() {
        return Arrays.copyOf(this.data, this.size);
    }

    @Override
    public final void setCount(final int n) {
        final short[] data = this.data;
        final int length = data.length;
        // Growth at least doubles the length: length 4 asked for 5 becomes 8, but asked for 20
        // becomes 20. size is left unchanged.
        if (length < n) {
            final int n2 = length * 2;
            this.data = Arrays.copyOf(data, (n < n2) ? n2 : n);
        }
    }

    @Override
    public final int getCount() {
        return this.size;
    }
}
