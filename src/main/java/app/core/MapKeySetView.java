/*
 * Live key-set view over a multimap's backing map from keys to value collections. Lookups, size,
 * equality and hashing delegate to the map's own key set. Removal goes through the map so the
 * removed values can be subtracted from the multimap's totalSize. Iteration wraps the map's
 * entry-set iterator in NestedCollectionIterator.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MapKeySetView extends AbstractEntrySet {
    public final MapBasedMultimap multimap;
    public final Map map;

    public MapKeySetView(MapBasedMultimap multimap, Map map) {
        this.multimap = multimap;
        // getClass() rejects a null map at construction with a NullPointerException.
        map.getClass();
        this.map = map;
    }

    @Override
    public final void clear() {
        // Clears by removing every key through this view's own iterator rather than calling
        // map.clear().
        AppUtils6.removeAll(iterator());
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality compares against the map's key set, so this view equals any set holding the
        // same keys.
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        return new NestedCollectionIterator(this, this.map.entrySet().iterator());
    }

    @Override
    public final boolean remove(Object obj) {
        // The removed collection is emptied as well as detached. For example, removing a key with
        // 3 values lowers totalSize by 3 and returns true. A missing key, or one whose collection
        // is empty, returns false.
        Collection collection = (Collection) this.map.remove(obj);
        int size = 0;
        if (collection != null) {
            size = collection.size();
            collection.clear();
            this.multimap.totalSize -= size;
        }
        return size > 0;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        return this.map.size();
    }
}
