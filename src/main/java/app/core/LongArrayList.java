/*
 * A growable long buffer: elements holds the capacity, count holds how many slots are in use, and
 * getValue returns a copy trimmed to count.
 */
package app.core;

import java.util.Arrays;

public final class LongArrayList extends MutableCounter {
    public long[] elements;
    public int count;

    @Override
    public final Object getValue() {
        return Arrays.copyOf(this.elements, this.count);
    }

    @Override
    public final void setCount(final int count) {
        final long[] elements = this.elements;
        if (elements.length < count) {
            // Capacity at least doubles: with length 4, a request of 5 grows the array to 8, while
            // a request of 20 grows it to 20.
            final int newCapacity = elements.length * 2;
            this.elements = Arrays.copyOf(elements, count < newCapacity ? newCapacity : count);
        }
    }

    @Override
    public final int getCount() {
        return this.count;
    }
}
