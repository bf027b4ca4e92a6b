/*
 * Forwards every read to a BackingList. Size and raw reads use its elements directly, while get
 * and iteration go through the backing list itself. Iterators are wrapped before they are
 * returned.
 */
package app.ui;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import app.core.ListIteratorWrapper;
import app.core.ReadOnlyList;

// Read-only view over a backing string list.
public final class StringListView extends AbstractList implements ReadOnlyList, RandomAccess {
    public final BackingList backing;

    public StringListView(BackingList backing) {
        this.backing = backing;
    }

    @Override
    public final List unmodifiableView() {
        // Collections.unmodifiableList gives a live view, so later changes to the backing elements
        // show through it.
        return Collections.unmodifiableList(this.backing.elements);
    }

    @Override
    public final ReadOnlyList asSelf() {
        return this;
    }

    @Override
    public final Object getRaw(int index) {
        return this.backing.elements.get(index);
    }

    @Override
    public final void rejectAdd(Consumer2 element) {
        // Rejects every element by throwing UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object get(int index) {
        // The cast makes a non-String element fail here with ClassCastException, while getRaw
        // returns the same element uncast.
        return (String) this.backing.get(index);
    }

    @Override
    public final Iterator iterator() {
        IteratorWrapper wrapper = new IteratorWrapper(0);
        wrapper.delegate = this.backing.iterator();
        return wrapper;
    }

    @Override
    public final ListIterator listIterator(int index) {
        ListIteratorWrapper wrapper = new ListIteratorWrapper(0);
        wrapper.delegate = this.backing.listIterator(index);
        return wrapper;
    }

    @Override
    public final int size() {
        return this.backing.elements.size();
    }
}
