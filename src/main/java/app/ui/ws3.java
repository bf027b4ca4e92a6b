package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Kotlin map functions (MapsKt) under their shortened names, over the pairs (qj4) of app.ui.
 */
public final class ws3 {
    private ws3() {
    }

    /** mapOf(vararg pairs). */
    public static Map h0(qj4... pairs) {
        return f0(pairs);
    }

    /** linkedMapOf(vararg pairs): keeps the pairs' order. */
    public static LinkedHashMap f0(qj4... pairs) {
        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(pairs.length));
        for (qj4 pair : pairs) {
            map.put(pair.b, pair.c);
        }
        return map;
    }

    /** Map.getValue(key): the value, or NoSuchElementException when the key is missing. */
    public static Object e0(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }
}
