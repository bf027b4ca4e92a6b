/*
 * Map that keeps its smallest keys, up to maxArraySize of them, in a list sorted by key and
 * searched by binary search; the rest go into a TreeMap overflow. Every list key sorts before
 * every overflow key, and the overflow holds entries only while the list is full. An insert into a
 * full list moves the last list entry into the overflow, and a removal from the list pulls the
 * smallest overflow entry back. Lookups try the list first and then the overflow. Keys must be
 * Comparable, and once immutable is set, every mutator throws UnsupportedOperationException.
 */
package app.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SortedArrayMap extends AbstractMap {
    public static final int STABLE_FLAGS;
    /**
     * Capacity of the sorted list; entries past it go to the overflow.
     */
    public final int maxArraySize;
    /**
     * Starts as an immutable empty list and is replaced by an ArrayList on the first insert of a
     * new key.
     */
    public List list;
    public Map overflow;
    /**
     * Descending view of the overflow, reassigned whenever overflow is replaced.
     */
    public Map descendingOverflow;
    public boolean immutable;
    /**
     * Built lazily by entrySet; the view reads the live map and does not hold a copy.
     */
    public volatile Set entries;

    static {
        STABLE_FLAGS = 0;
    }

    public SortedArrayMap(int maxArraySize) {
        this.maxArraySize = maxArraySize;
        this.list = Collections.emptyList();
        this.overflow = Collections.emptyMap();
        this.descendingOverflow = this.overflow;
    }

    // Returns the index of key in the list, or -(insertion point + 1) if it is not there
    public final int binarySearch(Comparable key) {
        // The last entry is checked first, so keys added in ascending order skip the loop. For
        // example, with keys [2, 5, 9], key 12 returns -4, which means insertion point 3.
        int high = this.list.size() - 1;
        if (high >= 0) {
            int order = key.compareTo(((ComparableEntry)this.list.get(high)).key);
            if (order > 0) {
                return -(high + 2);
            }

            if (order == 0) {
                return high;
            }
        }

        // An empty list skips the loop and returns -1. At the end of the loop insertAt equals low.
        // For example, with keys [2, 5, 9] and key 6, mid 1 moves low to 2 and mid 2 moves upper
        // to 1, so -3 is returned, which means insertion point 2.
        int insertAt = 0;

        int low = 0;
        for(int upper = high; low <= upper; insertAt = upper + 1) {
            int mid = (low + upper) / 2;
            int order = key.compareTo(((ComparableEntry)this.list.get(mid)).key);
            if (order < 0) {
                upper = mid - 1;
            } else {
                if (order <= 0) {
                    return mid;
                }

                low = mid + 1;
            }
        }

        return -(insertAt + 1);
    }

    /**
     * Every mutator calls this, including getOverflowMap, which may replace the overflow.
     */
    public final void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final Map.Entry entryAt(int index) {
        return (Map.Entry)this.list.get(index);
    }

    public final void clear() {
        this.checkMutable();
        if (!this.list.isEmpty()) {
            this.list.clear();
        }

        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }

    }

    public boolean containsKey(Object key) {
        Comparable comparable = (Comparable)key;
        // The cast runs first, so a key that is not Comparable throws ClassCastException instead
        // of returning false.
        return this.binarySearch(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    public final Iterable overflowEntries() {
        Iterable entries;
        // An empty overflow yields an empty set rather than its own entry set.
        if (this.overflow.isEmpty()) {
            entries = Collections.emptySet();
        } else {
            entries = this.overflow.entrySet();
        }

        return entries;
    }

    public final SortedMap getOverflowMap() {
        this.checkMutable();
        // The initial empty map is replaced by a TreeMap on first use. Entries reach the overflow
        // only through this method, so a non-empty overflow is already a TreeMap and the cast
        // below holds.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap map = new TreeMap();
            this.overflow = map;
            this.descendingOverflow = map.descendingMap();
        }

        return (SortedMap)this.overflow;
    }

    /**
     * Returns a view whose iterator walks the list entries in key order and then the overflow
     * entries.
     */
    public final Set entrySet() {
        if (this.entries == null) {
            this.entries = new Entries();
        }

        return this.entries;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof SortedArrayMap) {
                SortedArrayMap otherMap = (SortedArrayMap)other;
                int size = this.size();
                if (size == otherMap.size()) {
                    int listSize = this.list.size();
                    // Maps that split their entries differently are compared entry by entry
                    // through their entry sets.
                    if (listSize != otherMap.list.size()) {
                        Set entries = this.entrySet();
                        Set otherEntries = otherMap.entrySet();
                        return entries.equals(otherEntries);
                    }

                    // Maps with the same split compare list entries pairwise in order, and then
                    // compare the overflows if there are any.
                    for(int i = 0; i < listSize; ++i) {
                        if (!this.entryAt(i).equals(otherMap.entryAt(i))) {
                            return false;
                        }
                    }

                    if (listSize != size) {
                        return this.overflow.equals(otherMap.overflow);
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                // Any other map falls back to AbstractMap's comparison.
                return super.equals(other);
            }
        }

    }

    public final Object putEntry(Comparable key, Object value) {
        this.checkMutable();
        int index = this.binarySearch(key);
        // A key found in the list gets its value replaced and the old value returned. A key held
        // in the overflow is not found here and goes through the overflow's put below.
        if (index >= 0) {
            return ((ComparableEntry)this.list.get(index)).setValue(value);
        } else {
            this.checkMutable();
            if (this.list.isEmpty() && !(this.list instanceof ArrayList)) {
                this.list = new ArrayList(this.maxArraySize);
            }
            // Turns -(p + 1) into p; for example, -3 becomes insertion point 2.
            index += 1;
            int insertAt = -index;
            // A position past a full list belongs in the overflow. For example, with maxArraySize
            // 3 and keys [2, 5, 9], key 12 goes straight there.
            if (insertAt >= this.maxArraySize) {
                return this.getOverflowMap().put(key, value);
            } else {
                // A full list first gives its largest entry to the overflow. For example,
                // inserting 6 into [2, 5, 9] moves 9 out and leaves [2, 5, 6].
                if (this.list.size() == this.maxArraySize) {
                    ComparableEntry last = (ComparableEntry)this.list.remove(this.maxArraySize - 1);
                    this.getOverflowMap().put(last.key, last.value);
                }

                this.list.add(insertAt, new ComparableEntry(this, key, value));
                // Returns null for a new key, as Map.put expects.
                return null;
            }
        }
    }

    public final Object removeAt(int index) {
        this.checkMutable();
        Object removed = ((ComparableEntry)this.list.remove(index)).value;
        // While the overflow has entries, its smallest one is moved into the list so the list
        // stays full. Appending keeps the list sorted, because that key is larger than every list
        // key.
        if (!this.overflow.isEmpty()) {
            Iterator iterator = this.getOverflowMap().entrySet().iterator();
            List list = this.list;
            Map.Entry entry = (Map.Entry)iterator.next();
            Comparable entryKey = (Comparable)entry.getKey();
            Object entryValue = entry.getValue();
            ComparableEntry moved = new ComparableEntry(this, entryKey, entryValue);
            list.add(moved);
            iterator.remove();
        }

        return removed;
    }

    public Object get(Object key) {
        Comparable comparable = (Comparable)key;
        int index = this.binarySearch(comparable);
        if (index >= 0) {
            return ((ComparableEntry)this.list.get(index)).value;
        } else {
            // A key missing from the list is looked up in the overflow, which is empty unless the
            // list is full.
            return this.overflow.get(comparable);
        }
    }

    public int hashCode() {
        // Sums the hashes of the list entries, then adds the overflow map's hash when it has
        // entries.
        int hash = 0;
        int i = 0;

        for(int size = this.list.size(); i < size; ++i) {
            hash += ((ComparableEntry)this.list.get(i)).hashCode();
        }

        if (this.overflow.size() > 0) {
            return hash + this.overflow.hashCode();
        } else {
            return hash;
        }
    }

    public final Object put(Object rawKey, Object value) {
        Comparable key = (Comparable)rawKey;
        return this.putEntry(key, value);
    }

    public Object remove(Object key) {
        this.checkMutable();
        Comparable comparable = (Comparable)key;
        int index = this.binarySearch(comparable);
        Object removed;
        if (index >= 0) {
            removed = this.removeAt(index);
            return removed;
        } else if (this.overflow.isEmpty()) {
            removed = null;
            return removed;
        } else {
            removed = this.overflow.remove(comparable);
            return removed;
        }
    }

    public int size() {
        int listSize = this.list.size();
        int overflowSize = this.overflow.size();
        return listSize + overflowSize;
    }

    /**
     * The entries of the map: the sorted list entries first, then the overflow entries. Changes go
     * through the map, so an immutable map refuses them.
     */
    final class Entries extends java.util.AbstractSet {
        @Override
        public Iterator iterator() {
            return new Iterator() {
                // Index of the last list entry returned, or -1 before the first call to next.
                int position = -1;
                boolean nextCalledBeforeRemove;
                // Created only on first need, once iteration has passed the end of the list.
                Iterator overflowIterator;

                private Iterator overflowIterator() {
                    if (overflowIterator == null) {
                        overflowIterator = overflow.entrySet().iterator();
                    }
                    return overflowIterator;
                }

                @Override
                public boolean hasNext() {
                    // The overflow is consulted only after the list is exhausted, so its iterator
                    // is not created any earlier.
                    return position + 1 < list.size() || (!overflow.isEmpty() && overflowIterator().hasNext());
                }

                @Override
                public Object next() {
                    nextCalledBeforeRemove = true;
                    if (++position < list.size()) {
                        return list.get(position);
                    }
                    // Past the end of the list, entries come from the overflow; calling next on an
                    // exhausted iterator throws from the overflow's iterator.
                    return overflowIterator().next();
                }

                @Override
                public void remove() {
                    // Only one remove is allowed per call to next.
                    if (!nextCalledBeforeRemove) {
                        throw new IllegalStateException("remove() was called before next()");
                    }
                    nextCalledBeforeRemove = false;
                    checkMutable();
                    if (position < list.size()) {
                        // position steps back so that the next call reaches the entry that shifted
                        // into this slot. An entry pulled in from the overflow lands at the end of
                        // the list.
                        removeAt(position--);
                    } else {
                        overflowIterator().remove();
                    }
                }
            };
        }

        @Override
        public int size() {
            return SortedArrayMap.this.size();
        }

        @Override
        public boolean contains(Object o) {
            // The value stored under the entry's key must equal the entry's value, using a
            // null-aware comparison.
            Map.Entry entry = (Map.Entry) o;
            Object existing = get(entry.getKey());
            Object value = entry.getValue();
            return existing == value || (existing != null && existing.equals(value));
        }

        @Override
        public boolean add(Object o) {
            // An entry already present is not added again; otherwise put inserts the key or
            // replaces its value.
            if (contains(o)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) o;
            put(entry.getKey(), entry.getValue());
            return true;
        }

        @Override
        public boolean remove(Object o) {
            Map.Entry entry = (Map.Entry) o;
            // The key is removed only when it currently maps to this value.
            if (contains(entry)) {
                SortedArrayMap.this.remove(entry.getKey());
                return true;
            }
            return false;
        }

        @Override
        public void clear() {
            SortedArrayMap.this.clear();
        }
    }
}
