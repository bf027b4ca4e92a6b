package app.core;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Kotlin array functions (ArraysKt) under their shortened names.
 */
public final class is {
    private is() {
    }

    /** ByteArray.copyOfRange(from, to). */
    public static byte[] s0(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    /** ByteArray.plus(other). */
    public static byte[] K0(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }

    /** Array.toList(). */
    public static List S0(Object[] elements) {
        return ArraysKt.toList(elements);
    }

    /** Array.filterNotNull(). */
    public static List A0(Object[] elements) {
        return ArraysKt.filterNotNull(elements);
    }

    /** Array.indexOf(element). */
    public static int G0(Object[] array, Object element) {
        return ArraysKt.indexOf(array, element);
    }

    /** Array.sortedWith(comparator). */
    public static List N0(Object[] array, Comparator comparator) {
        return ArraysKt.sortedWith(array, comparator);
    }
}
