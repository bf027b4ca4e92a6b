/*
 * Presents an int array as a read-only Collection of UnsignedInt values. Queries read the array
 * directly: size and isEmpty use its length, and contains and containsAll match UnsignedInt data
 * against it. Iteration and toArray go through the ArrayIterator and Analytics helpers. Every
 * mutator throws UnsupportedOperationException.
 */
package app.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class UIntArrayCollection implements Collection, KMappedMarker {
    /**
     * Kept as passed in, without a copy, so later writes to the array show through this view.
     */
    public final int[] storage;

    public UIntArrayCollection(int[] storage) {
        this.storage = storage;
    }

    @Override
    public boolean add(Object unsignedInt) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean addAll(Collection unsignedInts) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean contains(Object obj) {
        // Only UnsignedInt boxes can match. With storage {1, 2}, a plain Integer 2 is not found,
        // while an UnsignedInt whose data is 2 is.
        if (!(obj instanceof UnsignedInt)) {
            return false;
        }
        return ArrayUtils.contains(((UnsignedInt) obj).data, this.storage);
    }

    @Override
    public boolean containsAll(Collection elements) {
        elements.getClass();
        // An empty argument counts as contained. Otherwise the first element that is not a
        // matching UnsignedInt returns false.
        if (elements.isEmpty()) {
            return true;
        }
        for (Object o : elements) {
            if (!(o instanceof UnsignedInt) || !ArrayUtils.contains(((UnsignedInt) o).data, this.storage)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UIntArrayCollection) {
            return this.storage.equals(((UIntArrayCollection) obj).storage);
        }
        return false;
    }

    @Override
    public int size() {
        return this.storage.length;
    }

    @Override
    public int hashCode() {
        // Hashes the array contents, so two collections over equal arrays hash alike.
        return Arrays.hashCode(this.storage);
    }

    @Override
    public boolean isEmpty() {
        return this.storage.length == 0;
    }

    @Override
    public Iterator iterator() {
        return new ArrayIterator(3, this.storage);
    }

    @Override
    public boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object[] toArray() {
        return Analytics.toArray(this);
    }

    @Override
    public String toString() {
        return "UIntArray(storage=" + Arrays.toString(this.storage) + ')';
    }

    @Override
    public Object[] toArray(Object[] array) {
        array.getClass();
        return Analytics.toArrayInto(this, array);
    }
}
