/*
 * Presents the keys of a sorted map inside a FactoryMultimap as a SortedSet. Ordering queries go
 * to the sorted map, and each range view wraps the map's matching range map in a new SortedKeySet
 * tied to the same multimap.
 */
package app.core;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedKeySet extends MapKeySetView implements SortedSet {

    public final FactoryMultimap multimap;

    public SortedKeySet(FactoryMultimap factoryMultimap, SortedMap sortedMap) {
        super(factoryMultimap, sortedMap);
        this.multimap = factoryMultimap;
    }

    @Override // java.util.SortedSet
    public final Comparator comparator() {
        return getSortedMap().comparator();
    }

    @Override // java.util.SortedSet
    public final Object first() {
        // Throws NoSuchElementException when the map is empty, as last does.
        return getSortedMap().firstKey();
    }

    public SortedMap getSortedMap() {
        // The inherited backingMap is cast here, so this works only while it holds a SortedMap.
        return (SortedMap) this.backingMap;
    }

    @Override // java.util.SortedSet
    public SortedSet headSet(Object obj) {
        return new SortedKeySet(this.multimap, getSortedMap().headMap(obj));
    }

    @Override // java.util.SortedSet
    public final Object last() {
        return getSortedMap().lastKey();
    }

    @Override // java.util.SortedSet
    public SortedSet subSet(Object obj, Object obj2) {
        return new SortedKeySet(this.multimap, getSortedMap().subMap(obj, obj2));
    }

    @Override // java.util.SortedSet
    public SortedSet tailSet(Object obj) {
        return new SortedKeySet(this.multimap, getSortedMap().tailMap(obj));
    }
}
