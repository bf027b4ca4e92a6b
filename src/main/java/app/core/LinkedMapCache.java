/*
 * Item that carries request args, an insertion-ordered entry map and a lookup map. The constructor
 * rejects a null lookup map through getClass, but stores both maps as given without copying them.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkedMapCache extends BaseItem {
    public final LinkedHashMap entries;
    public final Map index;

    public LinkedMapCache(RequestArgs requestArgs, LinkedHashMap linkedHashMap, Map map) {
        super(requestArgs);
        map.getClass();
        this.entries = linkedHashMap;
        this.index = map;
    }
}
