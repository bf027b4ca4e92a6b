/*
 * Implements a Map view in one of two modes fixed by the constructor. Mode 0 wraps a Map and a
 * BinaryOperation: keys, size and containment come from the map, while get and remove pass the key
 * and stored value through apply2. Mode 0 iteration maps each entry through EntryValueMapper. Mode
 * 1 wraps a RangeMap and a collection: get finds a range by its lower bound in RangeMap.ranges and
 * returns a value only when the stored key equals the given range. In mode 1, size counts the
 * ranges. In both modes entrySet is a MapEntrySet built over this view.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A map view that either transforms the values of a backing map or
 * exposes the entries of a range map.
 */
public final class MappedView extends AbstractMap {
    /**
     * In mode 0 this is the BinaryOperation applied to each key and value; in mode 1 it is the
     * RangeMap.
     */
    public final Object transformer;
    /**
     * In mode 0 this is the wrapped Map; in mode 1 it is the collection whose iterator
     * createIterator returns.
     */
    public final Object backing;
    public final int mode;

    public MappedView(Map map, BinaryOperation binaryOperation) {
        super();
        this.mode = 0;
        // Rejects a null map at construction through the getClass null check.
        map.getClass();
        backing = map;
        transformer = binaryOperation;
    }

    public MappedView(RangeMap rangeMap, Collection collection) {
        super();
        this.mode = 1;
        transformer = rangeMap;
        backing = collection;
    }

    /**
     * Removes every element the iterator from createIterator yields, via Extensions.removeAll;
     * clear uses it in mode 1.
     */
    public final void clearAll() {
        Extensions.removeAll(createIterator());
    }

    public final Iterator createIterator() {
        switch (this.mode) {
            case 0:
                Iterator it = ((Map) backing).entrySet().iterator();
                BinaryOperation binaryOperation = (BinaryOperation) this.transformer;
                binaryOperation.getClass();
                // Iterates over the backing map's entries, with each entry mapped by an
                // EntryValueMapper of kind 1 built from the transformer.
                return new MappedIterator(it, new EntryValueMapper(binaryOperation, 1));
            default:
                return ((Iterable) this.backing).iterator();
        }
    }


    @Override
    public void clear() {
        switch (this.mode) {
            case 0:
                ((Map) backing).clear();
                return;
            default:
                clearAll();
                return;
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        switch (this.mode) {
            case 0:
                return ((Map) this.backing).containsKey(key);
            default:
                // Mode 1 has no separate key test: a key counts as present only when get returns a
                // non-null value for it.
                return get(key) != null;
        }
    }

    @Override
    public final Set entrySet() {
        return new MapEntrySet(this, 1);
    }

    @Override
    public final Object get(Object key) {
        switch (this.mode) {
            case 0:
                Map map = (Map) this.backing;
                Object obj0 = map.get(key);
                // A null value is still transformed when the key is present, so an explicitly
                // mapped null is told apart from a missing key, which returns null without calling
                // apply2.
                if (obj0 != null || map.containsKey(key)) {
                    return ((BinaryOperation) this.transformer).apply2(key, obj0);
                }
                return null;
            default:
                if (key instanceof RangeKey) {
                    RangeKey tvaRange = (RangeKey) key;
                    RangeMap rangeMap = (RangeMap) transformer;
                    // Looks up by the range's lower bound, then requires the stored entry's key to
                    // equal the whole range, so a different stored range with the same lower bound
                    // returns null.
                    KeyValueEntry tvaRangeMapEntry = (KeyValueEntry) rangeMap.ranges.get(tvaRange.lower);
                    if (tvaRangeMapEntry != null && tvaRangeMapEntry.key.equals(tvaRange)) {
                        return tvaRangeMapEntry.value;
                    }
                }
                return null;
        }
    }

    @Override
    public Set keySet() {
        switch (this.mode) {
            case 0:
                return ((Map) backing).keySet();
            default:
                return super.keySet();
        }
    }

    @Override
    public Object remove(Object key) {
        Object removed;
        switch (this.mode) {
            case 0:
                Map map = (Map) this.backing;
                if (map.containsKey(key)) {
                    // Removes the key from the backing map and returns the transformed removed
                    // value, which matches what get would have returned.
                    removed = ((BinaryOperation) this.transformer).apply2(key, map.remove(key));
                } else {
                    removed = null;
                }
                return removed;
            default:
                // Mode 1 uses AbstractMap's remove, which searches through entrySet.
                return super.remove(key);
        }
    }

    @Override
    public final int size() {
        switch (this.mode) {
            case 0:
                return ((Map) backing).size();
            default:
                // Counts the RangeMap's ranges, not the elements of the backing collection.
                return ((RangeMap) transformer).ranges.size();
        }
    }

    @Override
    public Collection values() {
        switch (this.mode) {
            case 0:
                return new MapViewCollection(this);
            default:
                return super.values();
        }
    }
}
