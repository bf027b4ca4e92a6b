package app.core;

import java.util.ArrayList;

public final class PageMerger {
    public boolean hasMore;
    public int totalCount;
    public boolean refreshing;
    public final int pageSize;

    public PageMerger(int pageSize) {
        this.pageSize = pageSize;
    }

    public final ArrayList merge(ArrayList current, ArrayList incoming, Boolean known) {
        current.getClass();
        this.refreshing = false;
        int received = incoming.size();
        this.totalCount += received;
        // Only the incoming items that are not shown yet are returned (comments compared by id);
        // the callers put them next to the current list themselves.
        java.util.HashSet<Object> shown = new java.util.HashSet<>();
        for (Object item : current) {
            shown.add(keyOf(item));
        }
        ArrayList merged = new ArrayList();
        for (Object item : incoming) {
            if (shown.add(keyOf(item))) {
                merged.add(item);
            }
        }
        this.hasMore = !merged.isEmpty() && (known != null ? known : received >= this.pageSize);
        return merged;
    }

    private static Object keyOf(Object item) {
        return item instanceof Comment ? (Object) Integer.valueOf(((Comment) item).id) : item;
    }
}
