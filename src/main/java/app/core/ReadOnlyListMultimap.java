/*
 * Immutable multimap whose keys map to FixedList values held in backingMap, with the entry count
 * given by the caller rather than counted. Every mutating method throws
 * UnsupportedOperationException. keySet and asMap hand out the backing map and its key set
 * directly, and a lookup of an absent key returns an empty list instead of null.
 */
package app.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ReadOnlyListMultimap extends BaseHolder implements ItemListProvider, Serializable {
    public final transient BackingMapImpl backingMap;
    public final transient int size;

    public ReadOnlyListMultimap(BackingMapImpl copyable, int n) {
        super(0);
        this.backingMap = copyable;
        this.size = n;
    }

    /**
     * keySet and asMap are overridden to use the backing map, so these factories are not expected
     * to run and fail loudly if they do.
     */
    @Override
    public final Set createKeySet() {
        throw new AssertionError("unreachable");
    }

    @Override
    public final Map createAsMap() {
        throw new AssertionError("should never be called");
    }

    @Override
    public final Collection createEntries() {
        return new EntrySetView(this);
    }

    @Override
    public final Iterator entryIterator() {
        return new EntryIterator(this);
    }

    @Override
    public final Collection entries() {
        return (FixedCollection) super.entries();
    }

    @Override
    public Map asMap() {
        return this.getBackingMap();
    }

    public ImmutableMap2 getBackingMap() {
        return this.backingMap;
    }

    @Override
    public final boolean containsValue(final Object o) {
        // A null value is reported absent without calling the base class.
        return o != null && super.containsValue(o);
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Set keySet() {
        return this.backingMap.keySet();
    }

    @Override
    public final FixedList get(Object key) {
        FixedList list = (FixedList) this.backingMap.get(key);

        // An absent key yields the shared RegularFixedList.EMPTY, so callers never get null.
        if (list == null) {
            ListCursor emptyCursor = FixedList.EMPTY_CURSOR;
            list = RegularFixedList.EMPTY;
        }

        return list;
    }

    @Override
    public final boolean put(final Object k, final Object v) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(final Object o, final Object o2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        // Returns the count passed to the constructor, and nothing here checks it against the
        // backing map.
        return this.size;
    }

    @Override
    public final Collection values() {
        return (FixedCollection) super.values();
    }

    @Override
    public final Collection createValues() {
        return new ValueSetView(this);
    }
}
