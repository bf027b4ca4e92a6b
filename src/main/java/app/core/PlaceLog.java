package app.core;

import java.util.List;

/** Rules for reordering the entries of a place moment (entry 0 is the moment itself). */
public final class PlaceLog {
    private PlaceLog() {
    }

    /**
     * The time of a moment as ISO 8601 date and time, to the minute or second, optionally with
     * "Z" or an offset: "2026-05-01T14:30", "2026-05-01T14:30:00+02:00". Other text is not sent.
     */
    public static final RegexPattern timePattern =
            new RegexPattern("^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}(:\\d{2}(\\.\\d{1,3})?)?(Z|[+-]\\d{2}:?\\d{2})?$");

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
