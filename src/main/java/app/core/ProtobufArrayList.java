/*
 * Array-backed list whose size is tracked apart from the backing array's length, so spare slots
 * past size are ignored. Every mutating call first runs the inherited mutability guard, then
 * checks the index, shifts or grows the array, and bumps modCount. mutableCopyWithCapacity gives a
 * mutable list on a copied array.
 */
package app.core;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ProtobufArrayList extends MutableProtoList implements RandomAccess, ProtoList {
    /**
     * Shared zero-length, non-mutable instance, so any mutation on it fails the mutability guard.
     */
    public static final ProtobufArrayList EMPTY = new ProtobufArrayList(new Object[0], 0, false);
    public Object[] elements;
    public int size;

    public ProtobufArrayList(Object[] elements, int size, boolean mutable) {
        super(mutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int index, Object element) {
        ensureMutable();
        // An index equal to size is allowed and appends. Negative or larger indexes fall through
        // to the out-of-bounds error.
        if (index >= 0) {
            int currentSize = this.size;
            if (index <= currentSize) {
                Object[] current = this.elements;
                // If spare capacity exists, the tail shifts right by one in place.
                if (currentSize < current.length) {
                    System.arraycopy(current, index, current, index + 1, currentSize - index);
                } else {
                    // The array is full, so the head and tail are copied into a larger array with
                    // a one-slot gap at index.
                    Object[] grown = new Object[AppHelpers5.scaleAndOffset(currentSize, 3, 2, 1)];
                    System.arraycopy(current, 0, grown, 0, index);
                    System.arraycopy(this.elements, index, grown, index + 1, this.size - index);
                    this.elements = grown;
                }
                this.elements[index] = element;
                this.size++;
                this.modCount++;
                return;
            }
        }
        IndexErrors.outOfBounds(AppHelpers5.newBuilderInt(index, "Index:", ", Size:"), this.size);
    }

    @Override
    public final ProtoList mutableCopyWithCapacity(int capacity) {
        if (capacity >= this.size) {
            // Slots past size in the copy are null padding, or truncated stale entries when
            // capacity is below the old array length.
            return new ProtobufArrayList(Arrays.copyOf(this.elements, capacity), this.size, true);
        }
        ViewActionDispatcher.throwIllegalArgument();
        return null;
    }

    @Override
    public final Object get(int index) {
        ensureIndexInRange(index);
        return this.elements[index];
    }

    public final void ensureIndexInRange(int index) {
        if (index >= 0 && index < this.size) {
            return;
        }
        IndexErrors.outOfBounds(AppHelpers5.newBuilderInt(index, "Index:", ", Size:"), this.size);
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        ensureIndexInRange(index);
        Object[] current = this.elements;
        Object removed = current[index];
        int currentSize = this.size;
        // Removing the last element needs no shift; only size shrinks.
        if (index < currentSize - 1) {
            System.arraycopy(current, index + 1, current, index, (currentSize - index) - 1);
        }
        this.size--;
        this.modCount++;
        return removed;
    }

    @Override
    public final Object set(int index, Object element) {
        ensureMutable();
        ensureIndexInRange(index);
        Object[] current = this.elements;
        Object previous = current[index];
        current[index] = element;
        this.modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object element) {
        ensureMutable();
        int currentSize = this.size;
        Object[] current = this.elements;
        if (currentSize == current.length) {
            // Growth is size times 3/2 plus 1, e.g. 0 to 1, or 4 to 7, so an empty array still
            // grows.
            this.elements = Arrays.copyOf(current, (currentSize * 3) / 2 + 1);
        }
        this.elements[this.size++] = element;
        this.modCount++;
        return true;
    }
}
