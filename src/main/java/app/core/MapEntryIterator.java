/*
 * Flattens a map whose values are collections into one iterator over every value, yielding each
 * value bare in mode 0 and as MapEntryPair(key, value) in any other mode. It walks the owner's
 * entry iterator and, for each entry, that collection's own iterator; remove deletes through the
 * inner iterator, drops the entry once its collection is empty and decrements the owner's
 * totalSize.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapEntryIterator implements Iterator {

    // 0: yields values; otherwise key/value pairs
    public final int mode;

    public final MultimapView owner;

    public final Iterator entries;

    public Object currentKey;

    public Collection currentValues;

    public Iterator valueIterator;

    public MapEntryIterator(MultimapView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.entries = owner.map.entrySet().iterator();
        this.currentKey = null;
        this.currentValues = null;
        this.valueIterator = EmptyIterator.INSTANCE;
    }

    @Override
    public boolean hasNext() {
        // Assumes every stored collection is non-empty: an entry with an empty collection makes
        // hasNext return true, but next then throws NoSuchElementException from the inner
        // iterator.
        return this.entries.hasNext() || this.valueIterator.hasNext();
    }

    @Override
    public Object next() {
        Object key;
        Object value;

        if (!this.valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.entries.next();
            this.currentKey = entry.getKey();
            this.currentValues = (Collection) entry.getValue();
            this.valueIterator = this.currentValues.iterator();
        }

        key = this.currentKey;
        value = this.valueIterator.next();

        switch (this.mode) {
            case 0:
                {
                    return value;
                }
            default:
                {
                    return new MapEntryPair(key, value);
                }
        }
    }

    @Override
    public void remove() {
        this.valueIterator.remove();
        Collection collection = this.currentValues;
        Objects.requireNonNull(collection);
        if (collection.isEmpty()) {
            this.entries.remove();
        }
        MultimapView mc = this.owner;
        mc.totalSize = mc.totalSize - 1;
    }
}
