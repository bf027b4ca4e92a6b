/*
 * Holds one query's limit, offset, item list, headers, tags and label.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PagedQuery {
    public final int limit;
    public final int offset;
    public final ArrayList items;
    public final HashMap headers;
    public final List tags;
    public final String label;

    public PagedQuery(String str, int i, int i2, ArrayList arrayList, HashMap hashMap, ArrayList arrayList2, String str2, int i3) {
        System.currentTimeMillis();
        List list = EmptyItems.INSTANCE;
        // Bits of i3 select defaults: bit 1024 replaces the tags argument with
        // EmptyItems.INSTANCE, and bit 2048 replaces the label with an empty string.
        List arrayList3 = (i3 & 1024) != 0 ? list : arrayList2;
        str.getClass();
        String str3 = (i3 & 2048) != 0 ? "" : str2;
        this.limit = i;
        this.offset = i2;
        this.items = arrayList;
        this.headers = hashMap;
        this.tags = arrayList3;
        this.label = str3;
    }
}
