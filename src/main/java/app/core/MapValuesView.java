/*
 * A live view of an ArrayMap2's values that rejects additions. Reads and size go straight to the
 * map, iteration uses MapIterator with mode 2, and every removal passes through the map after
 * ensureMutable.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/** Values-View der [ArrayMap2] — listet die Werte. */
public final class MapValuesView extends AbstractCollection implements Collection, CollectionMarker {
    public final ArrayMap2 map;

    public MapValuesView(ArrayMap2 arrayMap) {
        this.map = arrayMap;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object element) {
        return this.map.containsValue(element);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new MapIterator(this.map, 2);
    }

    @Override
    public final boolean remove(Object element) {
        ArrayMap2 objArrayMap = this.map;
        // ensureMutable is called before the lookup, so it runs even when the element is absent.
        objArrayMap.ensureMutable();
        // Removes the entry at the index that indexOf returns; a negative index means no match and
        // returns false. Of several equal values, only one entry goes per call.
        int indexOfOrNegative = objArrayMap.indexOf(element);
        if (indexOfOrNegative < 0) {
            return false;
        }
        objArrayMap.removeAt(indexOfOrNegative);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        this.map.ensureMutable();
        // The mutability check runs once up front; the removal itself walks this view with
        // AbstractCollection's iterator.
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        this.map.ensureMutable();
        return super.retainAll(collection);
    }

    @Override
    public final int size() {
        // Reads the map's length field directly.
        return this.map.length;
    }
}
