/*
 * SortedMap view over a backing map owned by a FactoryMultimap; ordering queries go straight to
 * the backing map. Range views wrap the backing map's own sub, head and tail maps in new
 * decorators for the same owner, so changes through them reach the original map. keySet is built
 * once as a SortedKeySet and then reused.
 */
package app.core;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedMapDecorator extends MultiValueMapView implements SortedMap {
    /**
     * Null until keySet is first called; the same set is returned on every later call.
     */
    public SortedSet cachedKeySet;
    public final FactoryMultimap owner;

    public SortedMapDecorator(FactoryMultimap owner, SortedMap map) {
        super(owner, map);
        this.owner = owner;
    }

    public SortedSet createKeySet() {
        return new SortedKeySet(owner, getBackingMap());
    }

    public SortedSet getCachedKeySet() {
        SortedSet sortedSet = this.cachedKeySet;
        if (sortedSet != null) {
            return sortedSet;
        }
        SortedSet createdKeySet = createKeySet();
        this.cachedKeySet = createdKeySet;
        return createdKeySet;
    }

    public SortedMap getBackingMap() {
        // Casts the superclass's backingMap back to SortedMap, the type this constructor receives.
        return (SortedMap) backingMap;
    }

    @Override
    public Set keySet() {
        return getCachedKeySet();
    }

    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        SortedMap subMap = getBackingMap().subMap(fromKey, toKey);
        return new SortedMapDecorator(owner, subMap);
    }

    @Override
    public SortedMap headMap(Object toKey) {
        SortedMap headMap = getBackingMap().headMap(toKey);
        return new SortedMapDecorator(owner, headMap);
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        SortedMap tailMap = getBackingMap().tailMap(fromKey);
        return new SortedMapDecorator(owner, tailMap);
    }

    @Override
    public final Comparator comparator() {
        return getBackingMap().comparator();
    }

    @Override
    public final Object firstKey() {
        // Throws NoSuchElementException on an empty map, as the SortedMap contract requires.
        return getBackingMap().firstKey();
    }

    @Override
    public final Object lastKey() {
        return getBackingMap().lastKey();
    }
}
