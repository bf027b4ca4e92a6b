/*
 * Read-only List view over an au2 backing object. size, get and both iterator methods delegate to
 * the backing object, and get casts each element to String. The mutators inherited from
 * AbstractList throw UnsupportedOperationException, and observer registration throws as well.
 */
package app.core;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import app.core.au2;

public final class UnmodifiableStringList extends AbstractList implements ObservableList, RandomAccess {
    public final au2 backing;

    public UnmodifiableStringList(au2 backing) {
        this.backing = backing;
    }

    @Override
    public final List getItems() {
        // Wraps backing.list with Collections.unmodifiableList, so callers can read it but any
        // change attempt throws UnsupportedOperationException.
        return Collections.unmodifiableList(this.backing.list);
    }

    @Override
    public final ObservableList snapshot() {
        // The view already refuses changes, so it returns itself as its snapshot without making a
        // copy.
        return this;
    }

    @Override
    public final Object getItem(int i) {
        // Reads backing.list directly, while get goes through backing.get and casts the result.
        return this.backing.list.get(i);
    }

    @Override
    public final void addObserver(ByteString2 byteString2) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        // The cast throws ClassCastException if the element at i is not a String. A null element
        // passes.
        return (String) this.backing.get(i);
    }

    @Override // java.util.AbstractList, java.util.List, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        StringIterator stringIterator = new StringIterator(1);
        // The delegate field is set right after construction, before the iterator is handed out.
        stringIterator.delegate = this.backing.iterator();
        return stringIterator;
    }

    @Override // java.util.AbstractList, java.util.List
    public final ListIterator listIterator(int i) {
        ReadOnlyStringIterator readOnlyStringIterator = new ReadOnlyStringIterator(1);
        readOnlyStringIterator.delegate = this.backing.listIterator(i);
        return readOnlyStringIterator;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return this.backing.size();
    }
}
