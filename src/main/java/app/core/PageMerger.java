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
        ArrayList merged = new ArrayList(current);
        merged.addAll(incoming);
        this.hasMore = !merged.isEmpty() && (known != null ? known : received >= this.pageSize);
        return merged;
    }
}
