/*
 * Array-backed growable list. The first size slots of elements hold the items, and any slots after
 * them are spare capacity. Each mutator calls ensureIsMutable first, checks its index where it
 * takes one, moves items with System.arraycopy and increments modCount. EMPTY is a shared
 * zero-length list that is marked not mutable when the class loads.
 */
package app.core;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractCollectionBase implements RandomAccess {
    public static final ObjectArrayList EMPTY;
    public Object[] elements;
    public int size;

    static {
        ObjectArrayList emptyList = new ObjectArrayList(0, new Object[0]);
        EMPTY = emptyList;
        emptyList.isMutable = false;
    }

    /**
     * The array is used as given, not copied. size must not exceed elements.length.
     */
    public ObjectArrayList(int size, Object[] elements) {
        this.elements = elements;
        this.size = size;
    }

    @Override // java.util.AbstractList, java.util.List
    public final void add(int i, Object obj) {
        ensureIsMutable();
        // Inserting at size is allowed and appends, e.g. with size 3 the indexes 0 to 3 are
        // accepted.
        if (i < 0 || i > this.size) {
            IndexErrors.throwOutOfBounds(AppHelpers5.newBuilderInt(i, "Index:", ", Size:"), this.size);
            return;
        }
        Object[] current = this.elements;
        // With spare room, the tail starting at i is shifted one slot right in place.
        if (this.size < current.length) {
            System.arraycopy(current, i, current, i + 1, this.size - i);
        } else {
            // When the array is full, head and tail are copied into a larger array with a gap left
            // at i, so each element is copied only once.
            Object[] grown = new Object[AppHelpers5.scaleAndOffset(this.size, 3, 2, 1)];
            System.arraycopy(current, 0, grown, 0, i);
            System.arraycopy(this.elements, i, grown, i + 1, this.size - i);
            this.elements = grown;
        }
        this.elements[i] = obj;
        this.size++;
        this.modCount++;
    }

    @Override
    public final ProtobufList copyWithCapacity(int newSize) {
        // The copy keeps the current size but gets its own array of length newSize. A newSize
        // below size is rejected.
        if (newSize < this.size) {
            ViewActionDispatcher.throwIllegalArgument();
            return null;
        }
        return new ObjectArrayList(this.size, Arrays.copyOf(this.elements, newSize));
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            IndexErrors.throwOutOfBounds(AppHelpers5.newBuilderInt(i, "Index:", ", Size:"), this.size);
        }
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        ensureIsMutable();
        checkIndex(i);
        Object[] current = this.elements;
        Object obj = current[i];
        int oldSize = this.size;
        // Removing the last item needs no shift. For example, with size 4, remove(1) moves the 2
        // items after it one slot left.
        if (i < oldSize - 1) {
            System.arraycopy(current, i + 1, current, i, (oldSize - i) - 1);
        }
        this.size--;
        this.modCount++;
        return obj;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object set(int i, Object obj) {
        ensureIsMutable();
        checkIndex(i);
        Object[] current = this.elements;
        Object previous = current[i];
        current[i] = obj;
        // set counts as a modification even though size stays the same.
        this.modCount++;
        return previous;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object obj) {
        ensureIsMutable();
        int oldSize = this.size;
        Object[] current = this.elements;
        if (oldSize == current.length) {
            // A full array grows to size*3/2+1, e.g. 0 to 1, 1 to 2, 4 to 7. The +1 is what lets
            // an empty array grow at all.
            this.elements = Arrays.copyOf(current, ((oldSize * 3) / 2) + 1);
        }
        Object[] target = this.elements;
        int index = this.size;
        this.size = index + 1;
        target[index] = obj;
        this.modCount++;
        return true;
    }
}
