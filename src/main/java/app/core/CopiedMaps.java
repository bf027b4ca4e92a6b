/*
 * Snapshot of four maps from a TaggedHolder, each copied into a new HashMap. Later puts or
 * removals on the holder's maps do not show here, though the keys and values stay shared.
 */
package app.core;

import java.util.HashMap;

public final class CopiedMaps {
    public final HashMap firstMap;
    public final HashMap secondMap;
    public final HashMap thirdMap;
    public final HashMap fourthMap;

    public CopiedMaps(TaggedHolder b) {
        this.firstMap = new HashMap<>((HashMap) b.firstMap);
        this.secondMap = new HashMap<>((HashMap) b.secondMap);
        this.thirdMap = new HashMap<>((HashMap) b.thirdMap);
        this.fourthMap = new HashMap<>((HashMap) b.fourthMap);
    }
}
