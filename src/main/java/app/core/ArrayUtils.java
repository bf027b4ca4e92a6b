package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

/**
 * Kotlin array functions (ArraysKt / SetsKt) under the names app.core calls them by.
 */
public class ArrayUtils {
    protected ArrayUtils() {
    }

    /** ByteArray.copyOfRange(from, to). */
    public static byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    /** ByteArray.copyOfRange(from, to). */
    public static byte[] copyRange(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    /** ByteArray.copyOfRange(from, to). */
    public static byte[] sliceBytes(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    /** ByteArray.plus(other). */
    public static byte[] concat(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }

    /** ByteArray.plus(other). */
    public static byte[] concatBytes(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }

    /** Array.toSet(). */
    public static Set toSet(Object... elements) {
        return ArraysKt.toSet(elements);
    }

    /** setOf(vararg elements). */
    public static Set setOf(Object... elements) {
        return SetsKt.setOf(elements);
    }

    /** setOf(vararg elements). */
    public static Set asSet(Object... elements) {
        return SetsKt.setOf(elements);
    }

    /** Array.asList(). */
    public static List asList(Object... elements) {
        return ArraysKt.asList(elements);
    }

    /** listOf(vararg elements). */
    public static List listOf(Object... elements) {
        return ArraysKt.asList(elements);
    }

    /** Array.toList(). */
    public static List toList(Object... elements) {
        return ArraysKt.toList(elements);
    }

    /** Array.toList(). */
    public static List arrayToList(Object[] elements) {
        return ArraysKt.toList(elements);
    }

    /** IntArray.toList(). */
    public static List intsToList(int[] elements) {
        return ArraysKt.toList(elements);
    }

    /** arrayListOf(vararg elements). */
    public static ArrayList toArrayList(Object... elements) {
        return new ArrayList(ArraysKt.asList(elements));
    }

    /** Array.toMutableList(). */
    public static ArrayList asMutableList(Object[] elements) {
        return new ArrayList(ArraysKt.asList(elements));
    }

    /** Array.filterNotNull(). */
    public static List filterNotNull(Object... elements) {
        return ArraysKt.filterNotNull(elements);
    }

    /** listOfNotNull(vararg elements). */
    public static List listOfNotNull(Object... elements) {
        return ArraysKt.filterNotNull(elements);
    }

    /** Fills the array with zeros (ByteArray.fill(0)). */
    public static void wipe(byte[] array) {
        Arrays.fill(array, (byte) 0);
    }

    /** Array.copyInto(destination, destinationOffset, startIndex, endIndex). */
    public static Object[] arraycopy(int destinationOffset, int startIndex, int endIndex, Object[] source, Object[] destination) {
        return ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /** IntArray.contains(element). */
    public static boolean containsInt(int element, int[] array) {
        return ArraysKt.contains(array, element);
    }

    /** IntArray.contains(element). */
    public static boolean contains(int element, int[] array) {
        return ArraysKt.contains(array, element);
    }

    /** Array.sortedWith(comparator). */
    public static List sortedWith(Object[] array, Comparator comparator) {
        return ArraysKt.sortedWith(array, comparator);
    }

    /** Array.sortedWith(comparator). */
    public static List sortedList(Object[] array, Comparator comparator) {
        return ArraysKt.sortedWith(array, comparator);
    }

    /** Array.indexOf(element). */
    public static int indexOf(Object[] array, Object element) {
        return ArraysKt.indexOf(array, element);
    }

    /** Array.getOrNull(index). */
    public static <T> T getOrNull(int index, T[] array) {
        return ArraysKt.getOrNull(array, index);
    }

    /** Array.firstOrNull(). */
    public static <T> T firstOrNull(T[] array) {
        return ArraysKt.firstOrNull(array);
    }

    /** ByteArray.take(n). */
    public static List takeFirst(int n, byte[] array) {
        return ArraysKt.take(array, n);
    }

    /** IntArray.take(n). */
    public static List take(int n, int[] array) {
        return ArraysKt.take(array, n);
    }

    /** IntArray.take(n). */
    public static List boxedList(int n, int[] array) {
        return ArraysKt.take(array, n);
    }

    /** CharArray.joinToString(" "). */
    public static String joinChars(char[] chars) {
        return ArraysKt.joinToString(chars, " ", "", "", -1, "...", null);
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
