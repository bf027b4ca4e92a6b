/*
 * Static helpers over ImmutableMap arguments typed as Object. checkEmpty returns normally only for
 * an empty map with a null second argument. mergeMaps adds the second map's entries to the first.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapHelper {
    public static void checkEmpty(Object obj, Object obj2) {
        ImmutableMap immutableMap = (ImmutableMap) obj;
        if (obj2 == null) {
            if (immutableMap.isEmpty()) {
                return;
            }
            Iterator it = immutableMap.entrySet().iterator();
            if (!it.hasNext()) {
                return;
            }
            Map.Entry entry = (Map.Entry) it.next();
            entry.getKey();
            entry.getValue();
            // throw null raises NullPointerException, so any non-empty map ends here after its
            // first entry is read.
            throw null;
        }
        // A non-null second argument goes to ThrowHelper.throwClassCastException.
        ThrowHelper.throwClassCastException();
    }

    public static ImmutableMap mergeMaps(Object obj, Object obj2) {
        ImmutableMap immutableMap = (ImmutableMap) obj;
        AbstractMap abstractMap = (ImmutableMap) obj2;
        if (abstractMap.isEmpty()) {
            return immutableMap;
        }
        // An empty second map returns the first map unchanged. Otherwise a first map that isn't
        // mutable is replaced by its copyMutable result, while a mutable one is filled in place
        // and returned.
        if (!immutableMap.mutable) {
            immutableMap = immutableMap.copyMutable();
        }
        immutableMap.checkMutable();
        if (abstractMap.isEmpty()) {
            return immutableMap;
        }
        immutableMap.putAll(abstractMap);
        return immutableMap;
    }
}
