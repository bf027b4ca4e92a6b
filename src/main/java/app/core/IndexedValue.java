/*
 * Immutable pair of an int index and any value, compared by content: two instances are equal when
 * their indices match and their values are equal or both null, and hashCode combines the same two
 * parts so equal pairs hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }

    @Override
    public final int hashCode() {
        int indexHash = Integer.hashCode(this.index);
        Object value = this.value;
        int valueHash;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        // A null value counts as 0; for example index 2 with a null value gives 2*31+0 = 62.
        return indexHash * 31 + valueHash;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof IndexedValue)) {
                return false;
            }

            IndexedValue other = (IndexedValue) o;
            if (this.index != other.index) {
                return false;
            }

            if (!Intrinsics.areEqual(this.value, other.value)) {
                return false;
            }
        }

        return true;
    }
}
