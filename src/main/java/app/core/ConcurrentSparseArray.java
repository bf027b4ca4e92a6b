/*
 * Stores entries by int index in an atomic array that grows on demand. Reads past the end return
 * null instead of throwing. A write past the end copies every slot into a larger array, adds the
 * entry and then publishes the new array through the volatile field.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ConcurrentSparseArray {
    private volatile AtomicReferenceArray<Object> array;

    public ConcurrentSparseArray(int i) {
        this.array = new AtomicReferenceArray<>(i);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        // An index at or beyond the length gives null, the same result as an empty slot.
        if (i < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(i);
        }
        return null;
    }

    public final void set(int i, SlotEntry entry) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (i < length) {
            atomicReferenceArray.set(i, entry);
            return;
        }
        // Grow to at least twice the current length.
        int newLength = i + 1;
        // Example: length 4 and index 5 give newLength 6, which is raised to doubled 8. Index 20
        // keeps 21. With length 0 the size is just index + 1.
        int doubled = length * 2;
        if (newLength < doubled) {
            newLength = doubled;
        }
        AtomicReferenceArray<Object> grown = new AtomicReferenceArray<>(newLength);
        for (int j = 0; j < length; j++) {
            grown.set(j, atomicReferenceArray.get(j));
        }
        grown.set(i, entry);
        // The new array is assigned only after it is filled, so readers see either the old array
        // or the full copy with the new entry.
        this.array = grown;
    }
}
