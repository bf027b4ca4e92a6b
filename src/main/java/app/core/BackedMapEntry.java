/*
 * Exposes one slot of an ArrayMap2 as a Map.Entry that reads and writes the map's parallel keys
 * and values arrays at a fixed index. The map's modCount is captured at construction, and getKey,
 * getValue and setValue compare against it first. Any change to the count after the entry was
 * created therefore makes them throw ConcurrentModificationException. equals, hashCode and
 * toString go through getKey and getValue, so they throw in the same case.
 */
package app.core;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class BackedMapEntry implements Map.Entry, CallbackContract {
    public final ArrayMap2 map;
    public final int index;
    public final int expectedModCount;

    public BackedMapEntry(ArrayMap2 map, int index) {
        // getClass on a null map throws NullPointerException, so an entry never holds a null map.
        map.getClass();
        this.map = map;
        this.index = index;
        this.expectedModCount = map.modCount;
    }

    public final void checkForComodification() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) other;
            if (Intrinsics.areEqual(entry.getKey(), getKey()) && Intrinsics.areEqual(entry.getValue(), getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        checkForComodification();
        return this.map.keys[this.index];
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        checkForComodification();
        Object[] values = this.map.values;
        // When no values array has been allocated yet, this getClass call throws
        // NullPointerException instead of returning null.
        values.getClass();
        return values[this.index];
    }

    @Override
    public final int hashCode() {
        Object key = getKey();
        int keyHash = key != null ? key.hashCode() : 0;
        Object value = getValue();
        // XOR of the key and value hashes, with 0 for null, follows the Map.Entry hashCode
        // contract, so equal entries from any Map implementation hash alike.
        return keyHash ^ (value != null ? value.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object value) {
        checkForComodification();
        ArrayMap2 backingMap = this.map;
        // ensureMutable runs before any write, so a read-only map rejects the change before the
        // values array is touched.
        backingMap.ensureMutable();
        Object[] values = backingMap.values;
        // The values array is allocated lazily
        if (values == null) {
            int length = backingMap.keys.length;
            if (length < 0) {
                Mandatory.throwIllegalArgumentMessage("capacity must be non-negative.");
                return null;
            }
            // The lazily created array is sized to the keys array, so this entry's index is always
            // in range for it.
            values = new Object[length];
            backingMap.values = values;
        }
        int i = this.index;
        Object old = values[i];
        values[i] = value;
        return old;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
