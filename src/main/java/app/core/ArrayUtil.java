package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Second name of ArrayUtils (all its members are inherited), with the primitive-array
 * overloads that only callers of this name use.
 */
public final class ArrayUtil extends ArrayUtils {
    private ArrayUtil() {
    }

    /** Fills the array with zeros (ShortArray.fill(0)). */
    public static void zeroShorts(short[] array) {
        Arrays.fill(array, (short) 0);
    }

    /** Fills the array with zeros (ShortArray.fill(0)). */
    public static void wipe(short[] array) {
        Arrays.fill(array, (short) 0);
    }

    /** IntArray.indexOf(element). */
    public static int indexOf(int element, int[] array) {
        return ArraysKt.indexOf(array, element);
    }

    /** IntArray.toMutableList(). */
    public static ArrayList toMutableList(int[] array) {
        return new ArrayList(ArraysKt.toList(array));
    }

    /** ByteArray.take(n). */
    public static List take(int n, byte[] array) {
        return ArraysKt.take(array, n);
    }
}
