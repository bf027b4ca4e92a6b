/*
 * Wraps a map so that equality, hash and text all come from that map. EMPTY holds a shared
 * unmodifiable empty map.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapWrapper {
    public static final MapWrapper EMPTY;

    public final Map map;

    static {
        HashMap hashMap = new HashMap();
        EMPTY = new MapWrapper(Collections.unmodifiableMap(hashMap));
    }

    public MapWrapper(Map map) {
        this.map = map;
    }

    public final boolean equals(Object obj) {
        // Non-MapWrapper objects and null are never equal. Two wrappers are equal when their maps
        // hold equal entries.
        if (!(obj instanceof MapWrapper)) {
            return false;
        }
        return this.map.equals(((MapWrapper) obj).map);
    }

    public final int hashCode() {
        return this.map.hashCode();
    }

    public final String toString() {
        return this.map.toString();
    }
}
