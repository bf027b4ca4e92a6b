/*
 * Bidirectional list iterator over a ReadOnlyList that starts at a checked position and moves
 * backward through the inherited index. add and set always throw UnsupportedOperationException, so
 * the list can never be changed through it.
 */
package app.core;

import java.util.ListIterator;

public final class ReadOnlyListIterator extends ArrayIterator implements ListIterator {

    public ReadOnlyListIterator(ReadOnlyList readOnlyList, int i) {
        super(0, readOnlyList);
        this.list = readOnlyList;
        int size = readOnlyList.size();
        ListCompanion.checkPositionIndex(i, size);
        // index is the position of the next element forward, so previousIndex is one less and
        // hasPrevious is false at 0.
        this.index = i;
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.index;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (!hasPrevious()) {
            ApiDispatcher.throwNoSuchElement();
            return null;
        }
        // Moves back one before reading: at index 3, previous returns element 2 and leaves index
        // at 2.
        int i = this.index - 1;
        this.index = i;
        return this.list.get(i);
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final ReadOnlyList list;
}
