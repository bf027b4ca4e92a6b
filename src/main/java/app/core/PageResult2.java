package app.core;

import java.util.List;
import java.util.Set;

/** One page of the pages list: the pages, the ids with details, the verified ids, and whether more follow. */
public final class PageResult2 {
    public final List<Page> items;
    public final Set<Integer> knownIds;
    public final Set<Integer> extraIds;
    public final boolean hasMore;

    public PageResult2(List<Page> items, Set<Integer> knownIds, Set<Integer> extraIds, boolean hasMore) {
        this.items = items;
        this.knownIds = knownIds;
        this.extraIds = extraIds;
        this.hasMore = hasMore;
    }
}
