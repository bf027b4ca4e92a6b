/*
 * Holds a list of items with a count and a hasMore flag, all fixed at construction.
 */
package app.core;

import java.util.List;

public final class ListPayload extends AbstractBase3 {
    public final List items;
    public final int count;
    public final boolean hasMore;
    public ListPayload(List items, int count, boolean hasMore) {
        this.items = items; this.count = count; this.hasMore = hasMore;
    }
}
