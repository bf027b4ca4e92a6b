/*
 * Value holder for three lists, with content equality, a combined hash and a readable toString.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class MyOverview {
    public final List orgs;
    public final ArrayList freePages;
    public final ArrayList kinds;

    public MyOverview(List list, ArrayList arrayList, ArrayList arrayList2) {
        this.orgs = list;
        this.freePages = arrayList;
        this.kinds = arrayList2;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MyOverview) {
                MyOverview myOverview = (MyOverview) obj;
                // The lists are compared element by element through equals, so two instances built
                // from different list objects with equal contents are equal.
                if (this.orgs.equals(myOverview.orgs) && this.freePages.equals(myOverview.freePages) && this.kinds.equals(myOverview.kinds)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The orgs hash times 31 seeds StringBuilders.hashListTimes over freePages, and the kinds
        // hash is added to the result.
        return this.kinds.hashCode() + StringBuilders.hashListTimes(this.freePages, this.orgs.hashCode() * 31, 31);
    }

    public final String toString() {
        return "My(orgs=" + this.orgs + ", freePages=" + this.freePages + ", kinds=" + this.kinds + ")";
    }
}
