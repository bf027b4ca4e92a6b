/*
 * A List view of the values stored under one key of a MapBasedMultimap. Each read and write
 * forwards to the delegate list after refreshDelegate. Every size change is also applied to the
 * multimap's totalSize, so the total stays equal to the sum of all lists. A list that goes from
 * empty to non-empty is registered with putDelegate, and removeIfEmpty runs after a removal.
 */
package app.core;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class WrappedList extends WrappedCollection implements List {
    public final MapBasedMultimap multimap;

    public WrappedList(MapBasedMultimap multimap, Object obj, List delegate, WrappedCollection wrappedCollection) {
        super(multimap, obj, delegate, wrappedCollection);
        this.multimap = multimap;
    }

    @Override // java.util.List
    public final void add(int i, Object obj) {
        refreshDelegate();
        // Emptiness is captured before the insert, so only the first element triggers putDelegate.
        boolean isEmpty = this.delegate.isEmpty();
        ((List) this.delegate).add(i, obj);
        this.multimap.totalSize++;
        if (isEmpty) {
            putDelegate();
        }
    }

    @Override // java.util.List
    public final boolean addAll(int i, Collection collection) {
        // An empty collection returns false before anything is touched.
        if (collection.isEmpty()) {
            return false;
        }
        int currentSize = size();
        boolean addAll = ((List) this.delegate).addAll(i, collection);
        if (addAll) {
            // The count added is measured as the size difference. For example, size 3 growing to 5
            // adds 2 to totalSize.
            int size = this.delegate.size() - currentSize;
            this.multimap.totalSize += size;
            if (currentSize == 0) {
                putDelegate();
            }
        }
        return addAll;
    }

    @Override // java.util.List
    public final Object get(int i) {
        refreshDelegate();
        return ((List) this.delegate).get(i);
    }

    @Override // java.util.List
    public final int indexOf(Object obj) {
        refreshDelegate();
        return ((List) this.delegate).indexOf(obj);
    }

    @Override // java.util.List
    public final int lastIndexOf(Object obj) {
        refreshDelegate();
        return ((List) this.delegate).lastIndexOf(obj);
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        refreshDelegate();
        return new WrappedListIterator(this);
    }

    @Override // java.util.List
    public final Object remove(int i) {
        refreshDelegate();
        Object remove = ((List) this.delegate).remove(i);
        // totalSize drops by one before removeIfEmpty runs, so the total is already correct when
        // an emptied key is handled.
        this.multimap.totalSize--;
        removeIfEmpty();
        return remove;
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        refreshDelegate();
        // Replacing an element keeps the size, so totalSize is left alone.
        return ((List) this.delegate).set(i, obj);
    }

    @Override // java.util.List
    public final List subList(int fromIndex, int toIndex) {
        refreshDelegate();
        List subList = ((List) this.delegate).subList(fromIndex, toIndex);
        // Sublists share the root collection as their parent: a nested sublist passes its own
        // parent instead of itself.
        WrappedCollection wrappedCollection = this.parent;
        if (wrappedCollection == null) {
            wrappedCollection = this;
        }
        MapBasedMultimap multimap = this.multimap;
        Object obj = this.key;
        // A RandomAccess sublist gets the RandomAccessWrappedList wrapper, so index access stays
        // constant-time where the backing list supports it.
        return subList instanceof RandomAccess ? new RandomAccessWrappedList(multimap, obj, subList, wrappedCollection) : new WrappedList(multimap, obj, subList, wrappedCollection);
    }

    @Override // java.util.List
    public final ListIterator listIterator(int i) {
        refreshDelegate();
        return new WrappedListIterator(this, i);
    }
}
