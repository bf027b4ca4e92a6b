/*
 * Presents the range start (inclusive) to end (exclusive) of an int array as a fixed-size List of
 * Integer. Reads and writes go straight to the shared array, and indexes are translated by start.
 * Nested views from subList share the same array with shifted bounds. Searches, equality and
 * hashing walk only the covered range, and size() is simply end minus start.
 */
package app.core;

import ft.ImageLoader;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArrayView extends AbstractList implements RandomAccess, Serializable {

    /**
     * The constructor stores the caller's array reference, so writes through set() show up in that
     * array and in every view over it.
     */
    public final int[] values;
    public final int start;
    public final int end;

    /**
     * Arguments are stored without checks; callers must pass 0 <= start <= end <= values.length.
     */
    public IntArrayView(int start, int end, int[] values) {
        this.values = values;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof Integer)) return false;
        int value = ((Integer) o).intValue();
        // Only -1 is treated as absent, so the helper's other results need not be relative to
        // start here.
        int idx = AppHelpers3.indexOfValue(values, value, start, end);
        return idx != -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        // Other lists fall back to AbstractList's element-by-element comparison, so a view can
        // equal an ordinary List with the same Integers.
        if (!(o instanceof IntArrayView)) return super.equals(o);
        IntArrayView other = (IntArrayView) o;
        int size = size();
        if (other.size() != size) return false;
        for (int i = 0; i < size; i++) {
            // Each side is read at its own offset, so slices taken from different positions or
            // arrays compare by content.
            if (values[start + i] != other.values[other.start + i]) return false;
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        // Checks index against the view's size before adding start.
        ImageLoader.checkElementIndex(index, size());
        int elementIndex = start + index;
        return Integer.valueOf(values[elementIndex]);
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        for (int i = start; i < end; i++) {
            // Because an Integer hashes to its own value, this matches the List.hashCode of an
            // ordinary list with the same numbers.
            hash = (hash * 31) + values[i];
        }
        return hash;
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof Integer)) return -1;
        int value = ((Integer) o).intValue();
        int idx = AppHelpers3.indexOfValue(values, value, start, end);
        // Converts the absolute array index to one relative to this view.
        return idx >= 0 ? idx - start : -1;
    }

    @Override
    public final boolean isEmpty() {
        // Views are taken to be non-empty: subList returns the shared empty list for an empty
        // range instead of building an empty view.
        return false;
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof Integer)) return -1;
        int value = ((Integer) o).intValue();
        // Scans backward from the last covered slot. Over [7, 3, 7] with start 0 and end 3,
        // lastIndexOf(7) stops at index 2.
        int i = end - 1;
        while (true) {
            if (i < start) {
                i = -1;
                break;
            }
            if (values[i] == value) {
                break;
            }
            i--;
        }
        // A hit is returned relative to start; a miss keeps -1.
        return i >= 0 ? i - start : i;
    }

    @Override
    public final Object set(int index, Object o) {
        // A non-Integer argument fails the cast, and null fails when it is unboxed below.
        Integer value = (Integer) o;
        ImageLoader.checkElementIndex(index, size());
        int elementIndex = start + index;
        int oldValue = values[elementIndex];
        // Writes into the shared array, so the parent view and sibling views see the new value.
        values[elementIndex] = value;
        return Integer.valueOf(oldValue);
    }

    @Override
    public final int size() {
        return end - start;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        ImageLoader.checkPositionIndexes(fromIndex, toIndex, size());
        if (fromIndex == toIndex) {
            return Collections.EMPTY_LIST;
        }
        // Bounds are shifted by this view's start. A view starting at 2 asked for subList(1, 3)
        // covers array slots 3 to 4.
        return new IntArrayView(start + fromIndex, start + toIndex, values);
    }

    @Override
    public final String toString() {
        // Reserves about five characters per element.
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[');
        int i = start;
        // The first element is read without a size check, which relies on the view being
        // non-empty.
        sb.append(values[i]);
        for (int j = i + 1; j < end; j++) {
            sb.append(", ");
            sb.append(values[j]);
        }
        sb.append(']');
        return sb.toString();
    }
}
