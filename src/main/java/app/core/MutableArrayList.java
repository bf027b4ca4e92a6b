/*
 * Array-backed growable list: elements holds the items in slots 0 to size-1, and its length is the
 * capacity. Insertions go through growAndShift, which makes room and moves the tail up. Removals
 * move the tail down and clear the vacated slots. Structural changes bump the inherited modCount,
 * and iterators and sublists receive this list when created. Public mutators call checkMutable
 * first, so the shared EMPTY instance, flagged readOnly, rejects them.
 */
package app.core;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class MutableArrayList extends BaseRemovableList implements RandomAccess, Serializable {
    /**
     * Shared empty instance; readOnly is set in the static block, so every public mutator on it
     * throws.
     */
    public static final MutableArrayList EMPTY;
    public boolean readOnly;
    public Object[] elements;
    /**
     * Count of live elements; elements.length may be larger.
     */
    public int size;

    static {
        MutableArrayList empty = new MutableArrayList(0);
        empty.readOnly = true;
        EMPTY = empty;
    }

    public MutableArrayList(int capacity) {
        super(0);
        // A negative capacity fails with an illegal-argument message, while zero is allowed and
        // the first add grows the array.
        if (capacity < 0) {
            MultiTypeHandler.throwIllegalArgumentMessage("capacity must be non-negative.");
            throw null;
        }
        elements = new Object[capacity];
    }

    public static final int modCountOf(MutableArrayList list) {
        return list.modCount;
    }

    @Override
    public final void add(int index, Object element) {
        checkMutable();
        ListCompanion companion = ReadOnlyList.Companion;
        int oldSize = size;
        companion.getClass();
        // Positions 0 to size inclusive are valid, so index == size appends.
        ListCompanion.checkPositionIndex(index, oldSize);
        modCount++;
        growAndShift(index, 1);
        elements[index] = element;
    }

    @Override
    public final boolean add(Object element) {
        checkMutable();
        int oldSize = size;
        modCount++;
        // Appending is growAndShift at index size: no tail needs moving, size grows from, say, 3
        // to 4, and slot 3 receives the element.
        growAndShift(oldSize, 1);
        elements[oldSize] = element;
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        collection.getClass();
        checkMutable();
        int addCount = collection.size();
        // Returns true only when the collection was non-empty, although insertAll bumps modCount
        // either way.
        insertAll(size, collection, addCount);
        return addCount > 0;
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        collection.getClass();
        checkMutable();
        ListCompanion companion = ReadOnlyList.Companion;
        int oldSize = size;
        companion.getClass();
        ListCompanion.checkPositionIndex(index, oldSize);
        int addCount = collection.size();
        insertAll(index, collection, addCount);
        return addCount > 0;
    }

    @Override
    public final void clear() {
        checkMutable();
        // Removes the span from 0 of length size; on an empty list count is 0, so modCount stays
        // unchanged.
        removeSpan(0, size);
    }

    @Override
    public final boolean equals(Object o) {
        // Compares element by element with any List of the same size, using areEqual so that null
        // matches null.
        if (o != this) {
            if (o instanceof List) {
                List list = (List) o;
                Object[] array = elements;
                int oldSize = size;
                if (oldSize == list.size()) {
                    for (int i = 0; i < oldSize; i++) {
                        if (!Intrinsics.areEqual(array[i], list.get(i))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Object get(int index) {
        ListCompanion companion = ReadOnlyList.Companion;
        int oldSize = size;
        companion.getClass();
        ListCompanion.checkElementIndex(index, oldSize);
        return elements[index];
    }

    @Override
    public final int hashCode() {
        Object[] array = elements;
        int oldSize = size;
        int hash = 1;
        // Same 31-based formula as java.util.List.hashCode, so [a] hashes to 31 + a.hashCode() and
        // equal lists of any List type agree.
        for (int i = 0; i < oldSize; i++) {
            Object o = array[i];
            hash = hash * 31 + (o != null ? o.hashCode() : 0);
        }
        return hash;
    }

    /**
     * Expects an already checked index and a count equal to the collection's size. It reserves
     * count slots and fills them from the iterator in order, leaving the mutability check to
     * callers.
     */
    public final void insertAll(int index, Collection collection, int count) {
        modCount++;
        growAndShift(index, count);
        Iterator iterator = collection.iterator();
        for (int i = 0; i < count; i++) {
            elements[index + i] = iterator.next();
        }
    }

    /**
     * Unchecked single insert with no mutability or index check; callers must validate.
     */
    public final void insert(int index, Object element) {
        modCount++;
        growAndShift(index, 1);
        elements[index] = element;
    }

    @Override
    public final int indexOf(Object o) {
        for (int i = 0; i < size; i++) {
            if (Intrinsics.areEqual(elements[i], o)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object o) {
        for (int i = size - 1; i >= 0; i--) {
            if (Intrinsics.areEqual(elements[i], o)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator(int index) {
        ListCompanion companion = ReadOnlyList.Companion;
        int oldSize = size;
        companion.getClass();
        ListCompanion.checkPositionIndex(index, oldSize);
        return new MutableArrayListIterator(this, index);
    }

    public final void checkMutable() {
        if (!readOnly) {
            return;
        }
        Preconditions2.throwUnsupported();
    }

    /**
     * Grows the array when size + count exceeds its length. It then moves the elements from index
     * onward up by count and adds count to size. The opened slots keep stale values until the
     * caller writes them.
     */
    public final void growAndShift(int index, int count) {
        int newSize = size + count;
        // An int overflow of size + count appears as a negative sum and is reported as
        // OutOfMemoryError.
        if (newSize < 0) {
            throw new OutOfMemoryError();
        }
        Object[] array = elements;
        if (newSize > array.length) {
            ListCompanion companion = ReadOnlyList.Companion;
            int length = array.length;
            companion.getClass();
            // newCapacity chooses the new length from the current length and the required minimum;
            // the copy only happens when the array is too small.
            int capacity = ListCompanion.newCapacity(length, newSize);
            Object[] array1 = elements;
            array1.getClass();
            elements = Arrays.copyOf(array1, capacity);
        }
        Object[] array1 = elements;
        ArrayUtils.arraycopy(index + count, index, size, array1, array1);
        size += count;
    }

    @Override
    public final boolean remove(Object o) {
        checkMutable();
        int index = indexOf(o);
        if (index >= 0) {
            removeAt(index);
        }
        // Only the first matching element, found by indexOf, is removed.
        return index >= 0;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        checkMutable();
        return filterRange(0, size, collection, false) > 0;
    }

    @Override
    public final Object removeAt(int index) {
        checkMutable();
        ListCompanion companion = ReadOnlyList.Companion;
        int oldSize = size;
        companion.getClass();
        ListCompanion.checkElementIndex(index, oldSize);
        return removeAtUnchecked(index);
    }

    /**
     * Moves the tail down one slot and nulls the old last slot: removing index 1 from [a,b,c]
     * leaves [a,c,null] with size 2.
     */
    public final Object removeAtUnchecked(int index) {
        modCount++;
        Object[] array = elements;
        Object element = array[index];
        ArrayUtils.arraycopy(index, index + 1, size, array, array);
        Object[] array1 = elements;
        int last = size - 1;
        array1.getClass();
        array1[last] = null;
        size--;
        return element;
    }

    /**
     * Removes count elements starting at fromIndex by moving the rest down and clearing the freed
     * tail; modCount only changes when count is positive.
     */
    public final void removeSpan(int fromIndex, int count) {
        if (count > 0) {
            modCount++;
        }
        Object[] array = elements;
        ArrayUtils.arraycopy(fromIndex, fromIndex + count, size, array, array);
        Object[] array1 = elements;
        int oldSize = size;
        AppHelpers4.clearRange(array1, oldSize - count, oldSize);
        size -= count;
    }

    /**
     * Compacts in place: each element whose membership in collection equals keep is copied down to
     * the write position, and the others are dropped. removeAll passes false and retainAll passes
     * true, both with fromIndex 0 and toIndex size, so toIndex serves as the element count. For
     * [a,b,c] and removeAll({b}), write ends at 2, removed is 1, c moves to slot 1 and slot 2 is
     * cleared.
     */
    public final int filterRange(int fromIndex, int toIndex, Collection collection, boolean keep) {
        int read = 0;
        int write = 0;
        Object[] array;
        while (true) {
            array = this.elements;
            if (read >= toIndex) {
                break;
            }
            int current = fromIndex + read;
            if (collection.contains(array[current]) == keep) {
                Object[] array1 = this.elements;
                read++;
                array1[write + fromIndex] = array1[current];
                write++;
                continue;
            }
            read++;
        }
        int removed = toIndex - write;
        ArrayUtils.arraycopy(fromIndex + write, toIndex + fromIndex, size, array, array);
        Object[] array1 = this.elements;
        int oldSize = size;
        AppHelpers4.clearRange(array1, oldSize - removed, oldSize);
        if (removed > 0) {
            modCount++;
        }
        size -= removed;
        return removed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        checkMutable();
        return filterRange(0, size, collection, true) > 0;
    }

    /**
     * Replaces in place without touching modCount, since the size stays the same.
     */
    @Override
    public final Object set(int index, Object element) {
        checkMutable();
        ListCompanion companion = ReadOnlyList.Companion;
        int oldSize = size;
        companion.getClass();
        ListCompanion.checkElementIndex(index, oldSize);
        Object[] array = elements;
        Object old = array[index];
        array[index] = element;
        return old;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        ListCompanion companion = ReadOnlyList.Companion;
        int oldSize = size;
        companion.getClass();
        ListCompanion.checkRangeIndexes(fromIndex, toIndex, oldSize);
        // The sublist is given this list's backing array, the offset, the length toIndex -
        // fromIndex, and this list itself.
        return new MutableArraySubList(elements, fromIndex, toIndex - fromIndex, null, this);
    }

    @Override
    public final Object[] toArray() {
        // Only the live slots 0 to size-1 are copied out.
        return ArrayUtils.copyOfRange(elements, 0, size);
    }

    @Override
    public final Object[] toArray(Object[] target) {
        target.getClass();
        int length = target.length;
        int size1 = size;
        Object[] array = elements;
        // A target that is too small yields a new array of the target's runtime type. Otherwise
        // the elements go into target, and if room remains the slot after the last element is set
        // to null, as Collection.toArray specifies.
        if (length < size1) {
            Object[] copy = Arrays.copyOfRange(array, 0, size1, target.getClass());
            copy.getClass();
            return copy;
        }
        ArrayUtils.arraycopy(0, 0, size1, array, target);
        int size2 = size;
        if (size2 < target.length) {
            target[size2] = null;
        }
        return target;
    }

    @Override
    public final String toString() {
        return AppHelpers4.arrayToString(elements, 0, size, this);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }
}
