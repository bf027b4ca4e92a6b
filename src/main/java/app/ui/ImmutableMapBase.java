/*
 * A read-only Map base. Every mutator throws UnsupportedOperationException, and the entry, key and
 * value views are built on first request by the subclass's create methods, then cached. Subclasses
 * supply get, size and the three create methods. containsKey, getOrDefault and the views are
 * derived from those, while equals, hashCode and toString go to shared helpers. copyOf returns an
 * instance of this class as it is, unless it is also a SortedMap; any other map is copied through
 * a MapBuilder.
 */
package app.ui;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.SortedMap;
import app.core.ImageLoader2;

public abstract class ImmutableMapBase implements Map, Serializable {
    /**
     * The views are transient, so after deserialization they are null and the accessors rebuild
     * them lazily.
     */
    public transient ReadOnlySet entries;
    public transient ReadOnlySet keys;
    public transient ReadOnlyCollection values;

    public static ImmutableMapBase copyOf(Map map) {
        // An instance that also implements SortedMap is not reused and takes the copy path like
        // any other map.
        if ((map instanceof ImmutableMapBase) && !(map instanceof SortedMap)) {
            return (ImmutableMapBase) map;
        }
        Collection collection = map.entrySet();
        // The builder is presized with the entry count; the fallback of 4 applies only when
        // entrySet() returned null.
        MapBuilder mapBuilder = new MapBuilder(collection != null ? collection.size() : 4);
        mapBuilder.putAll(collection);
        return mapBuilder.buildInternal(true);
    }

    @Override // java.util.Map
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    public final boolean containsKey(Object key) {
        // Presence is judged by get returning non-null, so a key whose lookup yields null reads as
        // absent.
        return get(key) != null;
    }

    @Override // java.util.Map
    public final boolean containsValue(Object value) {
        return valuesView().contains(value);
    }

    public abstract EntrySetBase createEntrySet();

    public abstract KeySetBase createKeySet();

    public abstract ReadOnlyCollection createValues();

    @Override // java.util.Map
    public final ReadOnlySet entrySet() {
        // The lazy set-up has no synchronization, so concurrent first calls may each create a view
        // and the last write stays in the field.
        ReadOnlySet set = this.entries;
        if (set == null) {
            set = createEntrySet();
            this.entries = set;
        }
        return set;
    }

    @Override // java.util.Map
    public final boolean equals(Object other) {
        return ImageLoader2.mapEquals(this, other);
    }

    public abstract Object get(Object key);

    @Override // java.util.Map
    public final Object getOrDefault(Object key, Object defaultValue) {
        Object obj = get(key);
        return obj == null ? defaultValue : obj;
    }

    @Override // java.util.Map
    public final int hashCode() {
        // Hashing goes through entrySet(), so the first hashCode call also builds and caches the
        // entry view.
        return FtUtils.hashCodeOfSet(entrySet());
    }

    @Override // java.util.Map
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override // java.util.Map
    public final ReadOnlySet keySet() {
        ReadOnlySet set = this.keys;
        if (set == null) {
            set = createKeySet();
            this.keys = set;
        }
        return set;
    }

    @Override // java.util.Map
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    public final void putAll(Map from) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    public final String toString() {
        return ImageLoader2.mapToString(this);
    }

    @Override // java.util.Map
    public Collection values() {
        return valuesView();
    }

    public ReadOnlyCollection valuesView() {
        // Backs both values() and containsValue, caching the view the same way as entrySet.
        ReadOnlyCollection immutableCollection = this.values;
        if (immutableCollection == null) {
            immutableCollection = createValues();
            this.values = immutableCollection;
        }
        return immutableCollection;
    }
}
