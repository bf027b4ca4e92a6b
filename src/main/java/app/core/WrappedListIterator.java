package app.core;

import java.util.List;
import java.util.ListIterator;

/**
 * The list iterator of a WrappedList (one key's values of a MapBasedMultimap): every step first
 * checks that the list was not replaced since iteration began, and an add through the iterator
 * counts towards the multimap's totalSize and puts a list that was empty back into the map.
 */
public final class WrappedListIterator extends NestedCollectionIterator implements ListIterator {
    public final WrappedList list;

    public WrappedListIterator(WrappedList list) {
        super(list);
        this.list = list;
    }

    public WrappedListIterator(WrappedList list, int index) {
        super(list, ((List) list.delegate).listIterator(index));
        this.list = list;
    }

    /** The underlying list iterator, after the check for a concurrent replacement. */
    private ListIterator delegateIterator() {
        checkModCount();
        return (ListIterator) this.iterator;
    }

    @Override
    public boolean hasPrevious() {
        return delegateIterator().hasPrevious();
    }

    @Override
    public Object previous() {
        return delegateIterator().previous();
    }

    @Override
    public int nextIndex() {
        return delegateIterator().nextIndex();
    }

    @Override
    public int previousIndex() {
        return delegateIterator().previousIndex();
    }

    @Override
    public void set(Object value) {
        delegateIterator().set(value);
    }

    @Override
    public void add(Object value) {
        WrappedList list = this.list;
        // Emptiness is read before the add: a list that gains its first value goes back into
        // the map.
        boolean wasEmpty = list.isEmpty();
        delegateIterator().add(value);
        list.multimap.totalSize++;
        if (wasEmpty) {
            list.putDelegate();
        }
    }
}
