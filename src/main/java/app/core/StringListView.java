/*
 * Exposes a backing string list as a List<String> that also implements ItemList. Reads go straight
 * to the backing list and its items, so they show any later change made there. Iterators are
 * wrapped in read-only types, and registering an observer is refused.
 */
package app.core;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

// Read-only view over a backing string list; changes through it are not supported.
public final class StringListView extends AbstractList<String> implements ItemList, RandomAccess {
    public final BackedStringList backing;

    public StringListView(BackedStringList backedStringList) {
        this.backing = backedStringList;
    }

    @Override // app.core.ItemList
    public void addObserver(ItemObserver itemObserver) {
        // Changes cannot be reported through this view, so asking to observe it throws.
        throw new UnsupportedOperationException();
    }

    @Override // app.core.ItemList
    public ItemList copy() {
        // Returns this same view rather than a new list.
        return this;
    }

    @Override // java.util.AbstractList, java.util.List
    public String get(int i) {
        // get goes through the backing list's own get, while getItemAt and size read its items
        // list directly.
        return (String) this.backing.get(i);
    }

    @Override // app.core.ItemList
    public Object getItemAt(int i) {
        return this.backing.items.get(i);
    }

    @Override // java.util.AbstractList, java.util.Collection, java.lang.Iterable, java.util.List
    public Iterator<String> iterator() {
        ReadOnlyIterator readOnlyIterator = new ReadOnlyIterator(0);
        readOnlyIterator.source = this.backing.iterator();
        return readOnlyIterator;
    }

    @Override // java.util.AbstractList, java.util.List
    public ListIterator<String> listIterator(int i) {
        ReadOnlyListIterator readOnlyListIterator = new ReadOnlyListIterator(0);
        readOnlyListIterator.source = this.backing.listIterator(i);
        return readOnlyListIterator;
    }

    @Override // app.core.ItemList
    public List<Object> snapshot() {
        // unmodifiableList wraps the live items list rather than copying it, so later changes to
        // the backing list show through the snapshot.
        return Collections.unmodifiableList(this.backing.items);
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.AbstractList
    public int size() {
        return this.backing.items.size();
    }
}
