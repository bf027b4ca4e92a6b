package app.core;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;

/**
 * Second name of ArrayUtils (all its members are inherited), with the primitive-array
 * overloads that only callers of this name use.
 */
public final class ArrayUtil extends ArrayUtils {
    private ArrayUtil() {
    }

    /** IntArray.toMutableList(). */
    public static ArrayList toMutableList(int[] array) {
        return new ArrayList(ArraysKt.toList(array));
    }
}
