package app.core;

import java.util.List;

/** Rules for reordering the entries of a place moment (entry 0 is the moment itself). */
public final class PlaceLog {
    private PlaceLog() {
    }

    /**
     * Whether the entry at fromIndex may swap places with the one at fromIndex + offset, given one
     * "has a location" flag per entry: both positions must exist, and the entry that ends up first
     * must have a location, because the first entry carries the moment's own place
     * (PlaceMoments.saveStops refuses anything else with "stop_first").
     */
    public static boolean canSwap(List flags, int fromIndex, int offset) {
        int to = fromIndex + offset;
        if (offset == 0 || fromIndex < 0 || to < 0 || fromIndex >= flags.size() || to >= flags.size()) {
            return false;
        }
        if (fromIndex == 0) {
            return Boolean.TRUE.equals(flags.get(to));
        }
        if (to == 0) {
            return Boolean.TRUE.equals(flags.get(fromIndex));
        }
        return true;
    }
}
