/*
 * Map view over a multimap's key-to-collection map, which may be the multimap's whole map or part
 * of it. Reads return each value collection wrapped by multimap.wrapCollection, and removals keep
 * multimap.totalSize in step with the elements dropped. The entry set and values views are created
 * on first use and cached in transient fields.
 */
package app.core;

import ft.ImageLoader;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class MultiValueMapView extends AbstractMap {
    public transient MapEntrySet entrySetCache;
    public final transient Map map;
    public final MapBasedMultimap multimap;
    public transient MapViewCollection valuesCache;

    public MultiValueMapView(MapBasedMultimap multimap, Map map) {
        this.multimap = multimap;
        this.map = map;
    }

    public final KeyValuePair wrapEntry(Map.Entry entry) {
        Object obj = entry.getKey();
        Collection collection = (Collection) entry.getValue();
        return new KeyValuePair(obj, this.multimap.wrapCollection(obj, collection));
    }

    @Override
    public final void clear() {
        Map map = this.multimap.map;
        Map map2 = this.map;
        // When this view covers the multimap's entire map, clearing the multimap resets everything
        // at once; a partial view instead removes its entries through an iterator over itself.
        if (map2 == map) {
            this.multimap.clear();
        } else {
            ImageLoader.removeAll(new NestedCollectionIterator(this));
        }
    }

    @Override
    public final boolean containsKey(Object obj) {
        Map map = this.map;
        map.getClass();
        // Keys the backing map cannot handle, such as a wrong type or a null it rejects, count as
        // absent instead of throwing.
        try {
            return map.containsKey(obj);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public final Set entrySet() {
        MapEntrySet set = this.entrySetCache;
        if (set == null) {
            MapEntrySet created = new MapEntrySet(this, 0);
            this.entrySetCache = created;
            return created;
        }
        return set;
    }

    @Override
    public final boolean equals(Object that) {
        // Equality, hash and text all come straight from the backing map.
        return this == that || this.map.equals(that);
    }

    @Override
    public final Object get(Object key) {
        Map map = this.map;
        map.getClass();
        Object value = null;
        try {
            // The same key errors are swallowed here, leaving value null so the method returns
            // null.
            value = map.get(key);
        } catch (ClassCastException | NullPointerException e) {
        }
        Collection mutableValues = (Collection) value;
        if (mutableValues == null) {
            return null;
        }
        return this.multimap.wrapCollection(key, mutableValues);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public Set keySet() {
        return this.multimap.keySet();
    }

    @Override
    public final Object remove(Object key) {
        // Values are copied into a fresh collection before the original is cleared, so the caller
        // still gets them; e.g. a key with 3 values lowers totalSize from 10 to 7.
        Collection obj = (Collection) this.map.remove(key);
        if (obj == null) {
            return null;
        }
        MapBasedMultimap map = this.multimap;
        Collection mutableSubelements = map.createCollection();
        mutableSubelements.addAll(obj);
        int size = obj.size();
        map.totalSize -= size;
        obj.clear();
        return mutableSubelements;
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final String toString() {
        return this.map.toString();
    }

    @Override
    public final Collection values() {
        MapViewCollection valuesCache = this.valuesCache;
        if (valuesCache == null) {
            MapViewCollection collection = new MapViewCollection(this);
            this.valuesCache = collection;
            return collection;
        }
        return valuesCache;
    }
}
