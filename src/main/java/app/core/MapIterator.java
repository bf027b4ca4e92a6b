/*
 * Iterator over an ArrayMap2 that yields entries, keys or values depending on kind, skipping slots
 * whose presence value is negative. index always rests on the next occupied slot or on map.length,
 * which is why hasNext is a plain comparison. Each next and remove first compares the map's
 * modCount with the copy taken at creation or at the last removal, so outside changes fail fast.
 */
package app.core;

import java.util.Iterator;

public final class MapIterator implements Iterator, Indexed {
    /**
     * 0 yields BackedMapEntry objects, 1 keys, and any other value the values.
     */
    public final int kind;
    public final ArrayMap2 map;
    public int index;
    /**
     * Slot returned by the last next, or -1 when there is none or it was already removed.
     */
    public int lastIndex;
    public int expectedModCount;

    public MapIterator(ArrayMap2 map, int kind) {
        this.kind = kind;
        this.map = map;
        this.lastIndex = -1;
        this.expectedModCount = map.modCount;
        // Positions index on the first occupied slot. Example: presence [-1, 0, -1, 2] gives index
        // 1; next returns slot 1 and skips to 3; the following call returns slot 3 and leaves
        // index at 4, so hasNext is false.
        skipEmptySlots();
    }

    public final void checkForComodification() {
        if (this.map.modCount != this.expectedModCount) {
            MultiTypeHandler.throwConcurrentModification();
        }
    }

    public final void skipEmptySlots() {
        while (true) {
            int current = this.index;
            ArrayMap2 map = this.map;
            if (current >= map.length || map.presence[current] >= 0) {
                return;
            } else {
                this.index = current + 1;
            }
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.map.length;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object result = null;
        switch (this.kind) {
            case 0: {
                checkForComodification();
                int current = this.index;
                ArrayMap2 map = this.map;
                if (current < map.length) {
                    this.index = current + 1;
                    this.lastIndex = current;
                    // The entry holds the map and the slot index, not the key and value
                    // themselves.
                    result = new BackedMapEntry(map, current);
                    skipEmptySlots();
                } else {
                    ApiDispatcher.throwNoSuchElement();
                }
                return result;
            }
            case 1: {
                checkForComodification();
                int current = this.index;
                ArrayMap2 map = this.map;
                if (current < map.length) {
                    this.index = current + 1;
                    this.lastIndex = current;
                    result = map.keys[current];
                    skipEmptySlots();
                } else {
                    ApiDispatcher.throwNoSuchElement();
                }
                return result;
            }
            default: {
                checkForComodification();
                int current = this.index;
                ArrayMap2 map = this.map;
                if (current < map.length) {
                    this.index = current + 1;
                    this.lastIndex = current;
                    Object[] values = map.values;
                    result = values[this.lastIndex];
                    skipEmptySlots();
                } else {
                    ApiDispatcher.throwNoSuchElement();
                }
                return result;
            }
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        checkForComodification();
        if (this.lastIndex != -1) {
            ArrayMap2 map = this.map;
            map.checkMutable();
            map.removeAt(this.lastIndex);
            // Clearing lastIndex makes a second remove without a new next fail; resyncing
            // expectedModCount keeps the iterator's own removal from being reported as concurrent.
            this.lastIndex = -1;
            this.expectedModCount = map.modCount;
            return;
        }
        MultiTypeHandler.throwIllegalStateMessage("Call next() before removing element from the iterator.");
    }
}
