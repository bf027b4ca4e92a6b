package app.core;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;

/**
 * Kotlin array functions (ArraysKt / SetsKt) under the names app.core calls them by.
 */
public class ArrayUtils {
    protected ArrayUtils() {
    }

    /** arrayListOf(vararg elements). */
    public static ArrayList toArrayList(Object... elements) {
        return new ArrayList(ArraysKt.asList(elements));
    }

    /** Array.toMutableList(). */
    public static ArrayList asMutableList(Object[] elements) {
        return new ArrayList(ArraysKt.asList(elements));
    }

    /** ByteArray.joinToString("") with each byte mapped by the transform (a ValueTransform). */
    public static String encodeWith(byte[] bytes, Object transform) {
        return joinBytes(bytes, transform);
    }

    /** ByteArray.joinToString("") with each byte mapped by the transform (a ValueTransform). */
    public static String toHex(byte[] bytes, Object transform) {
        return joinBytes(bytes, transform);
    }

    /** ByteArray.joinToString("") with each byte mapped by the transform (a ValueTransform). */
    public static String transformBytes(byte[] bytes, Object transform) {
        return joinBytes(bytes, transform);
    }

    /** ByteArray.joinToString("") with each byte mapped by the transform (a ValueTransform). */
    public static String joinToString(byte[] bytes, Object transform) {
        return joinBytes(bytes, transform);
    }

    private static String joinBytes(byte[] bytes, Object transform) {
        final ValueTransform mapper = (ValueTransform) transform;
        return ArraysKt.joinToString(bytes, "", "", "", -1, "...", b -> (CharSequence) mapper.invoke(b));
    }

    /** Capacity for a growing array: 1.5 times plus one, at least the required size. */
    public static int grow(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than MAX_VALUE elements");
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        }
        return newCapacity;
    }

    /** ByteArray.sliceArray(indices): the bytes of the index range (empty for an empty range). */
    public static byte[] slice(byte[] array, IndexRange indices) {
        if (indices.isEmpty()) {
            return new byte[0];
        }
        return ArraysKt.copyOfRange(array, indices.first, indices.last + 1);
    }
}
