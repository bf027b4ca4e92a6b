package app.core;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * The list the mail screen shows: its type ("folder", "label" or "search"), its key (the folder
 * name, the label id or "search") and the search filters. Equal by value, so a loaded page can be
 * matched against the selection that is still on screen. The last constructor argument is the
 * default-argument mask of its Kotlin callers; a null filter map stands for no filters.
 *
 * (The same short name also stands for other classes of the code: bit readers, request
 * callbacks and drawables. Those users need their own classes; this one is the mail selection.)
 */
public final class BlockIndex {
    public final String type;
    /** The type under the name FtMailActivity reads. */
    public final String kind;
    public final String key;
    public final Map filters;

    public BlockIndex(String type, String key, Map filters, int defaultsMask) {
        this.type = type;
        this.kind = type;
        this.key = key;
        this.filters = filters != null ? filters : Collections.emptyMap();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BlockIndex)) return false;
        BlockIndex that = (BlockIndex) other;
        return Objects.equals(type, that.type) && Objects.equals(key, that.key) && filters.equals(that.filters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, key, filters);
    }

    @Override
    public String toString() {
        return "BlockIndex(type=" + type + ", key=" + key + ", filters=" + filters + ")";
    }
}
