/*
 * List iterator that walks an underlying list backwards to give a reversed view. next steps the
 * wrapped iterator back, previous steps it forward, and indexes are mirrored against the source
 * size. Mode 0 wraps a ListWrapper's list and allows add, remove and set. Mode 1 wraps a
 * RegexGroupList's source and rejects every change as read-only.
 */
package app.core;

import java.util.List;
import java.util.ListIterator;

public final class ListIteratorWrapper implements ListIterator, Indexed {
    public final ListIterator delegate;
    public final Object source;
    public final int mode;

    public ListIteratorWrapper(ListWrapper collection, int index) {
        this.mode = 0;
        this.source = collection;
        // The index in the reversed view is mapped through CollectionUtils.reversePosition before
        // the wrapped iterator is created at that position.
        this.delegate = collection.list.listIterator(CollectionUtils.reversePosition(index, collection));
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public void add(Object obj) {
        if (this.mode != 0) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
        this.delegate.add(obj);
        // Stepping back over the inserted element keeps the ListIterator contract in reverse. A
        // following previous(), which moves forward on the wrapped list, returns the new element,
        // and next() is unaffected.
        this.delegate.previous();
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public boolean hasNext() {
        return this.mode != 0 ? this.delegate.hasPrevious() : this.delegate.hasPrevious();
    }

    @Override // java.util.ListIterator
    public boolean hasPrevious() {
        return this.mode != 0 ? this.delegate.hasNext() : this.delegate.hasNext();
    }

    @Override // java.util.ListIterator
    public int nextIndex() {
        // Mirrors the wrapped index. With size 5 and a wrapped previousIndex of 2, the reversed
        // nextIndex is 5 - 1 - 2 = 2.
        int previousIndex = this.delegate.previousIndex();
        if (this.mode == 0) {
            return ((ListWrapper) this.source).size() - 1 - previousIndex;
        }
        return ((RegexGroupList) this.source).size() - 1 - previousIndex;
    }

    @Override // java.util.ListIterator
    public int previousIndex() {
        // Mirrors in the same way but uses the wrapped nextIndex. With size 5 and a wrapped
        // nextIndex of 3, the result is 1.
        int nextIndex = this.delegate.nextIndex();
        if (this.mode == 0) {
            return ((ListWrapper) this.source).size() - 1 - nextIndex;
        }
        return ((RegexGroupList) this.source).size() - 1 - nextIndex;
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public void remove() {
        switch (this.mode) {
            case 0:
                this.delegate.remove();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public void set(Object obj) {
        switch (this.mode) {
            case 0:
                this.delegate.set(obj);
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public Object next() {
        // Both mode branches are identical, so next moves the wrapped iterator backwards in either
        // mode.
        return this.mode != 0 ? this.delegate.previous() : this.delegate.previous();
    }

    @Override // java.util.ListIterator
    public Object previous() {
        return this.mode != 0 ? this.delegate.next() : this.delegate.next();
    }

    /**
     * Read-only variant over the RegexGroupList's source list. Mode 1 makes add, remove and set
     * throw.
     */
    public ListIteratorWrapper(RegexGroupList regexGroupList, int index) {
        this.mode = 1;
        this.source = regexGroupList;
        this.delegate = ((List) regexGroupList.source).listIterator(CollectionUtils.reversePosition(index, regexGroupList));
    }
}
