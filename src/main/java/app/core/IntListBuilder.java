/*
 * Growable buffer of ints. values holds the storage and size counts the used slots. setCount grows
 * the storage to a requested capacity, and getValue wraps a copy of the used part in a
 * UIntArrayCollection.
 */
package app.core;

import java.util.Arrays;

public final class IntListBuilder extends MutableCounter {
    public int[] values;
    public int size;

    @Override
    public final Object getValue() {
        // Copying only size elements drops unused capacity and keeps later writes to values from
        // reaching the returned collection.
        int[] copy = Arrays.copyOf(this.values, this.size);
        return new UIntArrayCollection(copy);
    }

    /**
     * Only grows storage and never changes size. Growth takes the larger of double the length and
     * the request: a length of 4 asked for 5 becomes 8, and asked for 20 becomes 20. A request
     * that already fits changes nothing.
     */
    @Override
    public final void setCount(int capacity) {
        int[] values = this.values;
        if (values.length < capacity) {
            int doubled = values.length * 2;
            this.values = Arrays.copyOf(values, capacity < doubled ? doubled : capacity);
        }
    }

    @Override
    public final int getCount() {
        return this.size;
    }
}
