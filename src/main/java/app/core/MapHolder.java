/*
 * Multimap whose asMap and backingMap both return the inherited backingMap field. DEFAULT wraps
 * EmptyMapSource.EMPTY with 0.
 */
package app.core;

import java.util.Map;

public final class MapHolder extends MultimapBase {

    public static final MapHolder DEFAULT = new MapHolder(EmptyMapSource.EMPTY, 0);

    public MapHolder(EmptyMapSource emptyMapSource, int i) {
        super(emptyMapSource, i);
    }

    @Override
    public final Map asMap() {
        return this.backingMap;
    }

    @Override
    public final ImmutableMap2 backingMap() {
        return this.backingMap;
    }
}
