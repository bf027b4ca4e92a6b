/*
 * Groups a page of items with the ids already selected, the total count, the page limit and
 * whether more pages exist.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashSet;

public final class SelectionState {

    public final ArrayList items;

    public final HashSet selectedIds;

    public final int total;

    public final int limit;

    public final boolean hasMore;

    public final HashSet loaded;

    public SelectionState(ArrayList items, HashSet selectedIds, int total, int limit, boolean hasMore) {
        // loaded always starts as a new empty set, independent of the constructor arguments.
        HashSet loaded = new HashSet<>();
        this.items = items;
        this.selectedIds = selectedIds;
        this.total = total;
        this.limit = limit;
        this.hasMore = hasMore;
        this.loaded = loaded;
    }
}
