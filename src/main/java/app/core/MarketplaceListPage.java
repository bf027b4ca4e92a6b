/*
 * Value object for one marketplace list page holding items, categories and a restricted string,
 * with equals, hashCode and toString over all three fields.
 */
package app.core;

import java.util.ArrayList;

public final class MarketplaceListPage {
    public final ArrayList categories;
    public final String     restricted;
    public final ArrayList  items;

    /**
     * The first list becomes items and the second categories, the reverse of the field order
     * above.
     */
    public MarketplaceListPage(ArrayList arrayList, ArrayList arrayList2, String str) {
        this.items      = arrayList;
        this.categories = arrayList2;
        this.restricted = str;
    }

    /**
     * equals and hashCode call methods on each field, so none of the three may be null.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof MarketplaceListPage) && this.items.equals(((MarketplaceListPage) obj).items) && this.categories.equals(((MarketplaceListPage) obj).categories) && this.restricted.equals(((MarketplaceListPage) obj).restricted);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.restricted.hashCode() + StringBuilders.hashListTimes(this.categories, this.items.hashCode() * 31, 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return Strings.appendAndBuild(new StringBuilder("MarketplaceListPage(items=").append(this.items).append(", categories=").append(this.categories).append(", restricted="), this.restricted, ")");
    }
}
