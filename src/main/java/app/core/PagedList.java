/*
 * Holds one page of items together with the offset and page size the caller gave.
 */
package app.core;

import java.util.List;

public final class PagedList {
    public final int offset;
    public final int pageSize;
    public final List items;

    public PagedList(int offset, int pageSize, List items) {
        this.offset = offset;
        this.pageSize = pageSize;
        this.items = items;
    }
}
