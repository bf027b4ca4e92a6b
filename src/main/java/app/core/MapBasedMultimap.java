/*
 * Multimap base that keeps each key's values in a collection from createCollection, stored in the
 * backing map. A running totalSize of all values makes size constant-time. Subclasses choose the
 * collection type and how get wraps a collection. put and clear keep totalSize in step with the
 * collections they change.
 */
package app.core;

import ft.ImageLoader;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class MapBasedMultimap extends BaseMultimap implements Serializable {
    /**
     * Sum of all value counts; in this class, only put and clear update it.
     */
    public transient int totalSize;
    public final transient Map map;

    public MapBasedMultimap(Map nativeMap) {
        super(0);
        // The map's emptiness is passed to ImageLoader.ensureInitialized, which matches totalSize
        // starting at 0.
        ImageLoader.ensureInitialized(nativeMap.isEmpty());
        this.map = nativeMap;
    }

    public abstract Collection createCollection();

    @Override
    public final void clear() {
        Map innerMap = this.map;
        Iterator<Collection> it = innerMap.values().iterator();
        while (it.hasNext()) {
            // Each collection is emptied before the map drops it, so collections that callers
            // still reference end up empty too.
            it.next().clear();
        }
        innerMap.clear();
        this.totalSize = 0;
    }

    @Override
    public Map createAsMap() {
        return new MultiValueMapView(this, this.map);
    }

    @Override
    public final Collection createEntries() {
        return this instanceof SetValueMultimap ? new SetWrapper(0, this) : new MapViewCollection(0, this);
    }

    @Override
    public Set createKeySet() {
        return new MapKeySetView(this, this.map);
    }

    @Override
    public Collection get(Object key) {
        // A missing key gets a fresh empty collection that is not stored in the map.
        Collection collection = (Collection) this.map.get(key);
        if (collection == null) {
            collection = createCollection();
        }
        return wrapCollection(key, collection);
    }

    @Override
    public final Collection createValues() {
        return new MapViewCollection(1, this);
    }

    @Override
    public final Iterator entryIterator() {
        return new MapEntryIterator(this, 1);
    }

    @Override
    public boolean put(Object key, Object value) {
        Map map = this.map;
        Collection collection = (Collection) map.get(key);
        if (collection == null) {
            Collection newCollection = createCollection();
            // The key is stored only after the first add succeeds, so put never leaves a key
            // mapped to an empty collection.
            if (newCollection.add(value)) {
                this.totalSize++;
                map.put(key, newCollection);
                return true;
            }
            MultiTypeHandler.throwAssertion("New Collection violated the Collection spec");
            return false;
        } else if (!collection.add(value)) {
            return false;
        } else {
            this.totalSize++;
            return true;
        }
    }

    @Override
    public final int size() {
        return this.totalSize;
    }

    public abstract Collection wrapCollection(Object key, Collection collection);
}
