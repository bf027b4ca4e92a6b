/*
 * A value type wrapping a tile list. Its equals and hashCode defer to that list, so two TileList
 * objects match whenever their lists are equal element by element in order. toString wraps the
 * list's own text.
 */
package app.core;

import java.util.List;

public final class TileList extends BaseMarker {
    public final List tiles;

    public TileList(List tiles) {
        this.tiles = tiles;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TileList) {
                TileList toolbarTileLeg = (TileList) other;
                if (!this.tiles.equals(toolbarTileLeg.tiles)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        return this.tiles.hashCode();
    }

    public final String toString() {
        return "Kacheln(kacheln=" + this.tiles + ")";
    }
}
