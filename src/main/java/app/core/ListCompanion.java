/*
 * Static guards that throw before an out-of-range index is used, plus the rule for how much a
 * backing array grows.
 */
package app.core;

/**
 * Index checks and growth of the read-only lists (Kotlin's AbstractList.Companion).
 */
public final class ListCompanion {
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    public static void checkIndex(int index, int size) {
        checkElementIndex(index, size);
    }

    /**
     * A position may equal size, because it names the slot after the last element, as in an
     * insertion at the end.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        // Bounds are checked first: fromIndex 3, toIndex 2 and size 5 throw
        // IllegalArgumentException, while toIndex 6 with size 5 fails the bounds check and throws
        // IndexOutOfBoundsException.
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    public static void checkRange(int fromIndex, int toIndex, int size) {
        checkRangeIndexes(fromIndex, toIndex, size);
    }

    public static int newCapacity(int oldCapacity, int minCapacity) {
        // Grows by half, so 10 becomes 15, or becomes minCapacity 20 when that is larger. The
        // comparisons use subtraction, so they still hold when the sum overflows. Results above
        // Integer.MAX_VALUE - 8 are cut down to it unless minCapacity needs more.
        int newCapacity = oldCapacity + (oldCapacity >> 1);
        if (newCapacity - minCapacity < 0) {
            newCapacity = minCapacity;
        }
        if (newCapacity - 2147483639 > 0) {
            newCapacity = minCapacity > 2147483639 ? Integer.MAX_VALUE : 2147483639;
        }
        return newCapacity;
    }
}
