/*
 * Iterates views of a map-based multimap whose values are collections, in three modes chosen by
 * the constructor: map entries (0), keys (1), or the values of one wrapped collection (2).
 * Removing through the iterator keeps the multimap's totalSize in step: entry and key modes
 * subtract the whole removed collection's size and clear it, while value mode subtracts one and
 * then calls removeIfEmpty. Value mode checks before each hasNext and next that the wrapper's
 * delegate is still the collection captured at start.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class NestedCollectionIterator implements Iterator {
    /**
     * Mode set by the constructor used: 0 entry view, 1 key set, 2 wrapped collection or list.
     */
    public final int $r8$classId;
    public final Object owner;
    public final Iterator iterator;
    /**
     * Mode 0 keeps the value collection of the last returned entry, mode 1 the last entry, and
     * mode 2 the delegate captured at construction; null in modes 0 and 1 means remove is not
     * allowed yet.
     */
    public Object lastCollection;

    public NestedCollectionIterator(WrappedCollection wrappedCollection) {
        this.$r8$classId = 2;
        this.owner = wrappedCollection;
        Collection collection = wrappedCollection.delegate;
        this.lastCollection = collection;
        // Lists use listIterator; other collections use their plain iterator.
        this.iterator = collection instanceof List ? ((List) collection).listIterator() : collection.iterator();
    }

    public void checkModCount() {
        WrappedCollection wrappedCollection = (WrappedCollection) this.owner;
        // The delegate is refreshed first; if that swapped the backing collection since
        // construction, iteration fails with a concurrent-modification error instead of walking a
        // stale collection.
        wrappedCollection.refreshDelegate();
        if (wrappedCollection.delegate == ((Collection) this.lastCollection)) {
            return;
        }
        MultiTypeHandler.throwConcurrentModification();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.$r8$classId) {
            case 0:
                return this.iterator.hasNext();
            case 1:
                return this.iterator.hasNext();
            default:
                checkModCount();
                return this.iterator.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.$r8$classId) {
            case 0:
                Map.Entry entry = (Map.Entry) this.iterator.next();
                this.lastCollection = (Collection) entry.getValue();
                return ((MultiValueMapView) this.owner).wrapEntry(entry);
            case 1:
                Map.Entry entry2 = (Map.Entry) this.iterator.next();
                this.lastCollection = entry2;
                return entry2.getKey();
            default:
                checkModCount();
                return this.iterator.next();
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.$r8$classId) {
            case 0:
                // remove needs a preceding next; a second remove without next fails here because
                // lastCollection was set to null.
                AppUtils6.checkState(((Collection) this.lastCollection) != null, "no calls to next() since the last call to remove()");
                this.iterator.remove();
                MultiValueMapView multiValueMapView = (MultiValueMapView) this.owner;
                MapBasedMultimap mapBasedMultimap = multiValueMapView.multimap;
                // Size is read before clear, so a key holding 3 values lowers totalSize by 3; read
                // after clear it would be 0.
                int size = ((Collection) this.lastCollection).size();
                mapBasedMultimap.totalSize -= size;
                ((Collection) this.lastCollection).clear();
                this.lastCollection = null;
                return;
            case 1:
                AppUtils6.checkState(((Map.Entry) this.lastCollection) != null, "no calls to next() since the last call to remove()");
                // The value collection is taken from the entry before the underlying remove so its
                // size and contents can still be reached.
                Collection collection = (Collection) ((Map.Entry) this.lastCollection).getValue();
                this.iterator.remove();
                MapKeySetView mapKeySetView = (MapKeySetView) this.owner;
                MapBasedMultimap mapBasedMultimap2 = mapKeySetView.multimap;
                int size2 = collection.size();
                mapBasedMultimap2.totalSize -= size2;
                collection.clear();
                this.lastCollection = null;
                return;
            default:
                this.iterator.remove();
                WrappedCollection wrappedCollection = (WrappedCollection) this.owner;
                // One value lowers the total by one; removeIfEmpty runs after so it sees the
                // collection without that value.
                wrappedCollection.owner.totalSize--;
                wrappedCollection.removeIfEmpty();
                return;
        }
    }

    public NestedCollectionIterator(WrappedList wrappedList, ListIterator listIterator) {
        this.$r8$classId = 2;
        this.owner = wrappedList;
        this.lastCollection = wrappedList.delegate;
        this.iterator = listIterator;
    }

    /**
     * lastCollection starts null, so remove before the first next fails the state check.
     */
    public NestedCollectionIterator(MapKeySetView mapKeySetView, Iterator it) {
        this.$r8$classId = 1;
        this.iterator = it;
        this.owner = mapKeySetView;
    }

    public NestedCollectionIterator(MultiValueMapView multiValueMapView) {
        this.$r8$classId = 0;
        this.owner = multiValueMapView;
        this.iterator = multiValueMapView.map.entrySet().iterator();
    }
}
