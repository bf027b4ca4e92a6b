package app.core;

import ft.ImageLoader;


import app.ui.MapBuilder;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.SortedMap;

/**
 * Read-only Map base. Subclasses supply get, size and factories for the entry, key and value
 * views, and this class builds the rest of the Map contract on those. Each view is created on
 * first request and cached in a transient field, so it is left out of serialization and rebuilt
 * when next asked for. All mutating methods throw UnsupportedOperationException.
 */
public abstract class ImmutableMap2 implements Map, Serializable {
    public transient BaseImmutableList entrySetCache;
    public transient BaseImmutableList keySetCache;
    public transient BaseImmutableCollection valuesCache;

    public static ImmutableMap2 copyOf(Map map) {
        // Non-sorted instances are returned unchanged; sorted maps and every other Map are copied
        // entry by entry.
        if (map instanceof ImmutableMap2 && !(map instanceof SortedMap)) {
            return (ImmutableMap2) map;
        }
        Collection entries = map.entrySet();
        // The builder is sized to the entry count, or to 4 when entrySet() gives null.
        MapBuilder builder = new MapBuilder(entries != null ? entries.size() : 4);
        builder.putEntries(entries);
        return builder.build(true);
    }

    @Override
    public abstract Object get(Object obj);

    public abstract MapEntrySetView createEntrySet();

    public abstract MapKeySetView createKeySet();

    public abstract BaseImmutableCollection createValues();

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // Relies on get returning null for absent keys, so a key mapped to null reads as absent.
        // getOrDefault follows the same rule.
        return get(obj) != null;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return valueCollection().contains(obj);
    }

    @Override
    public final BaseImmutableList entrySet() {
        BaseImmutableList entries = this.entrySetCache;
        if (entries == null) {
            entries = createEntrySet();
            this.entrySetCache = entries;
        }
        return entries;
    }

    @Override
    public final boolean equals(Object obj) {
        return MapSupport.mapEquals(this, obj);
    }

    @Override
    public final BaseImmutableList keySet() {
        BaseImmutableList keys = this.keySetCache;
        if (keys == null) {
            keys = createKeySet();
            this.keySetCache = keys;
        }
        return keys;
    }

    /**
     * Backs both values() and containsValue, so containsValue also creates and caches the value
     * view on first use.
     */
    public BaseImmutableCollection valueCollection() {
        BaseImmutableCollection values = this.valuesCache;
        if (values == null) {
            values = createValues();
            this.valuesCache = values;
        }
        return values;
    }

    @Override
    public final Object getOrDefault(Object obj, Object v) {
        Object v2 = get(obj);
        return v2 != null ? v2 : v;
    }

    @Override
    public final int hashCode() {
        // Goes through entrySet(), creating and caching that view if needed.
        return ImageLoader.setHash(entrySet());
    }

    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public final Object put(Object k, Object v) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        return MapSupport.mapToString(this);
    }

    @Override
    public Collection values() {
        return valueCollection();
    }
}
