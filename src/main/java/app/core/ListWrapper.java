/*
 * List view that forwards every operation to a backing list, first checking each index against the
 * current size through CollectionUtils, so a bad index fails there before it reaches the backing
 * list.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ListWrapper extends BaseRemovableList {
    public final List list;

    public ListWrapper(List list) {
        super(0);
        // A null backing list is rejected here with NullPointerException.
        list.getClass();
        this.list = list;
    }

    @Override
    public final void add(int i, Object obj) {
        // Insertion uses the position check, which accepts index == size to append; get, set and
        // removeAt use the element check, which does not.
        this.list.add(CollectionUtils.checkPositionIndex(i, this), obj);
    }

    @Override
    public final void clear() {
        this.list.clear();
    }

    @Override
    public final int getSize() {
        return this.list.size();
    }

    @Override
    public final Object get(int i) {
        return this.list.get(CollectionUtils.checkElementIndex(i, this));
    }

    @Override
    public final Object removeAt(int i) {
        return this.list.remove(CollectionUtils.checkElementIndex(i, this));
    }

    @Override
    public final Iterator iterator() {
        // Iterators walk this wrapper rather than the backing list, starting at index 0 or at the
        // given index.
        return new ListIteratorWrapper(this, 0);
    }

    @Override
    public final ListIterator listIterator() {
        return new ListIteratorWrapper(this, 0);
    }

    @Override
    public final Object set(int i, Object obj) {
        return this.list.set(CollectionUtils.checkElementIndex(i, this), obj);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ListIteratorWrapper(this, i);
    }
}
