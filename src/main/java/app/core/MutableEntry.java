/*
 * A key-value pair usable as a Map.Entry, whose key is fixed and whose value can be replaced.
 */
package app.core;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class MutableEntry implements Map.Entry, kotlin.jvm.internal.markers.KMutableMap.Entry {
    public final Object key;
    public Object value;

    public MutableEntry(Object obj, Object obj2) {
        this.key = obj;
        this.value = obj2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An entry is equal only to another MutableEntry whose key and value are both equal; a
        // null matches only a null.
        if (!(obj instanceof MutableEntry)) {
            return false;
        }
        MutableEntry other = (MutableEntry) obj;
        if (!Intrinsics.areEqual(this.key, other.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, other.value)) {
            return false;
        }
        return true;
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
        Object key = this.key;
        // Nulls hash as 0: for example, a key hash of 2 and a value hash of 5 give 2*31+5 = 67.
        int result = (key == null ? 0 : key.hashCode()) * 31;
        Object value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object obj) {
        // Returns the value that was replaced.
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        return "MutableEntry(key=" + this.key + ", value=" + this.value + ")";
    }
}
