package app.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Kotlin map functions (kotlin.collections) used from Java, with {@link Pair2} as the pair:
 * each member does what the library call it stands for does.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /** mapOf(pair): a one-entry map. */
    public static <K, V> Map<K, V> mapOf(Pair2<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.first, pair.second);
    }

    /** mapOf(vararg pairs): the pairs in order (a later pair wins a repeated key). */
    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair2<? extends K, ? extends V>... pairs) {
        return pairs.length > 0 ? linkedMapOf(pairs) : MapsKt.emptyMap();
    }

    public static <K, V> Map<K, V> toMap(Pair2<? extends K, ? extends V> pair) {
        return mapOf(pair);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> toMap(Pair2<? extends K, ? extends V>... pairs) {
        return mapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOfPairs(Pair2<? extends K, ? extends V>... pairs) {
        return mapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> LinkedHashMap<K, V> fromPairs(Pair2<? extends K, ? extends V>... pairs) {
        return linkedMapOf(pairs);
    }

    /** linkedMapOf / mutableMapOf / toMap(LinkedHashMap): a new insertion-ordered map of the pairs. */
    @SafeVarargs
    public static <K, V> LinkedHashMap<K, V> linkedMapOf(Pair2<? extends K, ? extends V>... pairs) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>(MapsKt.mapCapacity(pairs.length));
        for (Pair2<? extends K, ? extends V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    @SafeVarargs
    public static <K, V> LinkedHashMap<K, V> mutableMapOf(Pair2<? extends K, ? extends V>... pairs) {
        return linkedMapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> LinkedHashMap<K, V> toLinkedMap(Pair2<? extends K, ? extends V>... pairs) {
        return linkedMapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> buildMap(Pair2<? extends K, ? extends V>... pairs) {
        return mapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> of(Pair2<? extends K, ? extends V>... pairs) {
        return mapOf(pairs);
    }

    /** The pairs (key, value) in order as a map. */
    public static Map<Object, Object> toMap(KeyValuePair... pairs) {
        if (pairs.length == 0) {
            return MapsKt.emptyMap();
        }
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>(MapsKt.mapCapacity(pairs.length));
        for (KeyValuePair pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
