/*
 * Read-only, serializable list of ints backed by an array, with linear lookup and value-based
 * equality, hashing and printing. EMPTY is a shared zero-length instance.
 */
package app.core;

import ft.ImageLoader;

import java.io.Serializable;

public final class ImmutableIntList implements Serializable {
    public static final ImmutableIntList EMPTY = new ImmutableIntList(new int[0]);

    public final int[] values;
    public final int size;

    /**
     * The caller's array is kept as is rather than copied, so it must not be changed afterwards.
     * size is fixed at the array's length.
     */
    public ImmutableIntList(int[] values) {
        int length = values.length;
        this.values = values;
        this.size = length;
    }

    public final boolean contains(int value) {
        // Scans linearly from the front, with -1 marking not found, so an empty list always
        // returns false.
        int index = 0;
        while (true) {
            if (index >= this.size) {
                index = -1;
                break;
            } else if (this.values[index] == value) {
                break;
            } else {
                index++;
            }
        }
        return index >= 0;
    }

    public final int get(int index) {
        ImageLoader.checkElementIndex(index, this.size);
        return this.values[index];
    }

    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof ImmutableIntList) {
                ImmutableIntList other = (ImmutableIntList) obj;
                if (other.size == this.size) {
                    for (int index = 0; index < this.size; index++) {
                        // Elements are compared pairwise in order, so [1, 2] and [2, 1] are not
                        // equal.
                        if (get(index) != other.get(index)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the same scheme as List.hashCode over Integer elements: [1, 2] gives (1*31+1)*31+2
        // = 994.
        int hash = 1;
        for (int index = 0; index < this.size; index++) {
            hash = (hash * 31) + this.values[index];
        }
        return hash;
    }

    public final String toString() {
        int size = this.size;
        if (size == 0) {
            return "[]";
        }
        // Five characters per element is only a starting capacity; the builder grows as needed.
        StringBuilder sb = new StringBuilder(size * 5);
        sb.append('[');
        int[] values = this.values;
        sb.append(values[0]);
        for (int i = 1; i < size; i++) {
            sb.append(", ");
            sb.append(values[i]);
        }
        sb.append(']');
        return sb.toString();
    }
}
