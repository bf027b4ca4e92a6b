package app.ui;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.KeyValuePair;
import app.core.Pair2;

/** Kotlin's mapOf(vararg pairs) and friends for {@link Pair2} pairs (CategoryItem) and {@link KeyValuePair}s. */
public final class ArrayUtils2 {
    private ArrayUtils2() {
    }

    /** An insertion-ordered map of the pairs (first -> second); a later key replaces an earlier one. */
    public static Map<Object, Object> mapOf(Object... pairs) {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>(mapCapacity(pairs.length));
        for (Object pair : pairs) {
            if (pair instanceof KeyValuePair) {
                map.put(((KeyValuePair) pair).key, ((KeyValuePair) pair).value);
            } else {
                map.put(((Pair2) pair).first, ((Pair2) pair).second);
            }
        }
        return map;
    }

    public static Map<Object, Object> mapOfPairs(Object... pairs) {
        return mapOf(pairs);
    }

    public static Map<Object, Object> toMap(Object... pairs) {
        return mapOf(pairs);
    }

    public static Map<Object, Object> toFormPairs(Object... pairs) {
        return mapOf(pairs);
    }

    public static Map<Object, Object> listOf(Object... pairs) {
        return mapOf(pairs);
    }

    public static Map<Object, Object> mutableMapOf(Object... pairs) {
        return mapOf(pairs);
    }

    public static <T> List<T> asList(T[] elements) {
        return Arrays.asList(elements);
    }

    /** HashMap capacity for the expected size (kotlin.collections.mapCapacity). */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }
}
