package app.ui;

import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;

/**
 * Kotlin array functions (ArraysKt) under their shortened names.
 */
public final class is {
    private is() {
    }

    /** Array.toSet(). */
    public static Set U0(Object[] elements) {
        return ArraysKt.toSet(elements);
    }

    /** IntArray.take(n). */
    public static List O0(int n, int[] array) {
        return ArraysKt.take(array, n);
    }
}
