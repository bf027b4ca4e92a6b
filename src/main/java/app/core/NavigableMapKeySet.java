/*
 * Exposes the keys of a navigable map as a navigable set bound to a multimap. Lookups such as
 * ceiling, floor, higher and lower go straight to the map's matching key methods. Head, tail, sub
 * and descending views wrap the matching map view in a new instance that keeps the same multimap.
 * The poll methods remove keys through an iterator.
 */
package app.core;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedSet;

public final class NavigableMapKeySet<K, V> extends SortedKeySet<K, V> implements NavigableSet<K> {

    public final Multimap<K, V> multimap;

    @Override
    public NavigableMap<K, V> getSortedMap() {
        return (NavigableMap<K, V>) map;
    }

    public NavigableMapKeySet(final Multimap<K, V> multimap, final NavigableMap<K, V> map) {
        super(multimap, map);
        this.multimap = multimap;
    }

    @Override
    public Iterator<K> descendingIterator() {
        // Walks the reversed view built below, so no separate reverse iterator is needed.
        return descendingSet().iterator();
    }

    @Override
    public NavigableSet<K> descendingSet() {
        // The result is a view over the same map, so changes made through it show here too.
        return new NavigableMapKeySet<>(multimap, getSortedMap().descendingMap());
    }

    @Override
    public K ceiling(final K k) {
        return getSortedMap().ceilingKey(k);
    }

    @Override
    public K floor(final K k) {
        return getSortedMap().floorKey(k);
    }

    @Override
    public SortedSet<K> headSet(final K k) {
        // The one-argument form excludes k, while tailSet(k) includes it.
        return headSet(k, false);
    }

    @Override
    public NavigableSet<K> headSet(final K k, final boolean inclusive) {
        return new NavigableMapKeySet<>(multimap, getSortedMap().headMap(k, inclusive));
    }

    @Override
    public K higher(final K k) {
        return getSortedMap().higherKey(k);
    }

    @Override
    public K lower(final K k) {
        return getSortedMap().lowerKey(k);
    }

    @Override
    public K pollFirst() {
        // Removing through the iterator lets the underlying structure drop the key; on an empty
        // set this returns null.
        NestedCollectionIterator<K, ?> it = (NestedCollectionIterator) iterator();
        if(it.hasNext()) {
            K k = it.next();
            it.remove();
            return k;
        }
        return null;
    }

    @Override
    public K pollLast() {
        // Removal through the descending view's iterator reaches the same map, because that view
        // wraps it.
        Iterator<K> it = descendingIterator();
        if(it.hasNext()) {
            K k = it.next();
            it.remove();
            return k;
        }
        return null;
    }

    @Override
    public SortedSet<K> subSet(final K k0, final K k1) {
        // This range is half-open: over keys 1 to 6, subSet(2, 5) holds 2, 3 and 4.
        return subSet(k0, true, k1, false);
    }

    @Override
    public NavigableSet<K> subSet(final K k0, final boolean inclusive0, final K k1, final boolean inclusive1) {
        return new NavigableMapKeySet<>(multimap, getSortedMap().subMap(k0, inclusive0, k1, inclusive1));
    }

    @Override
    public SortedSet<K> tailSet(final K k) {
        return tailSet(k, true);
    }

    @Override
    public NavigableSet<K> tailSet(final K k, final boolean inclusive) {
        return new NavigableMapKeySet<>(multimap, getSortedMap().tailMap(k, inclusive));
    }
}
