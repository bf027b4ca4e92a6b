/*
 * Holds one page of a group listing: its items, whether more exist, and the offset to ask for
 * next, with value-based equals, hashCode and toString.
 */
package app.core;

import java.util.ArrayList;

public final class GroupListPage {
    public final boolean hasMore;
    public final ArrayList items;
    public final int nextOffset;

    public GroupListPage(ArrayList items, int nextOffset, boolean hasMore) {
        this.items = items;
        this.hasMore = hasMore;
        this.nextOffset = nextOffset;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupListPage)) {
            return false;
        }
        GroupListPage groupListPage = (GroupListPage) obj;
        // All three fields must match; items is compared with its own equals, so a null items list
        // throws here.
        return this.items.equals(groupListPage.items) && this.hasMore == groupListPage.hasMore && this.nextOffset == groupListPage.nextOffset;
    }

    public final int hashCode() {
        // Uses the same three fields as equals, so equal pages get equal hashes.
        return Integer.hashCode(this.nextOffset) + CommonUtils.hashBoolean(this.items.hashCode() * 31, 31, this.hasMore);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GroupListPage(items=");
        sb.append(this.items);
        sb.append(", hasMore=");
        sb.append(this.hasMore);
        sb.append(", nextOffset=");
        return ViewUtils.appendIntAndClose(sb, ")", this.nextOffset);
    }
}
