/*
 * A key/value entry tied to a SortedArrayMap. It is ordered by key and compared for equality as a
 * Map.Entry.
 */
package app.core;

import java.util.Map;

public final class ComparableEntry implements Map.Entry, Comparable {
    public final Comparable key;
    public final SortedArrayMap map;
    public Object value;

    public ComparableEntry(SortedArrayMap sortedArrayMap, Comparable comparable, Object obj) {
        this.map = sortedArrayMap;
        this.key = comparable;
        this.value = obj;
    }

    @Override
    public final int compareTo(Object obj) {
        // Orders by key alone. Two entries with equal keys but different values compare as 0 while
        // equals returns false. A null key or an argument that is not a ComparableEntry throws.
        return this.key.compareTo(((ComparableEntry) obj).key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        return (this.key == null ? entry.getKey() == null : this.key.equals(entry.getKey())) && (this.value == null ? entry.getValue() == null : this.value.equals(entry.getValue()));
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int i;
        int hashCode = this.key == null ? 0 : this.key.hashCode();
        if (this.value == null) {
            i = 0;
        } else {
            i = this.value.hashCode();
        }
        // Key hash XOR value hash, with 0 for null, which matches the Map.Entry contract so
        // entries hash alike across map implementations.
        return hashCode ^ i;
    }

    @Override
    public final Object setValue(Object obj) {
        // The owning map is checked before anything changes, so if the check throws, the old value
        // stays in place.
        this.map.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
