/*
 * Immutable result of a listings query. It holds the available flag, the raw item list, the
 * canCreate flag and three optional texts: createBlock, restricted and notice. equals, hashCode
 * and toString follow data-class form, so instances with equal fields compare and hash alike.
 */
package app.core;

import java.util.ArrayList;


public final class ListingList {
    public final boolean available;
    public final ArrayList items;
    public final boolean canCreate;
    public final String createBlock;
    public final String restricted;
    public final String notice;

    public ListingList(boolean available, ArrayList items, boolean canCreate, String createBlock, String restricted, String notice) {
        this.available = available;
        this.items = items;
        this.canCreate = canCreate;
        this.createBlock = createBlock;
        this.restricted = restricted;
        this.notice = notice;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListingList)) {
            return false;
        }
        ListingList listing = (ListingList) other;
        // items is compared with ArrayList.equals, so element order and each element's equals both
        // matter. items must be non-null for this call.
        if (available != listing.available || !items.equals(listing.items) || canCreate != listing.canCreate) {
            return false;
        }
        // The nullable string fields go through Intrinsics.areEqual instead of a direct equals call, so a null
        // on either side does not throw.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(createBlock, listing.createBlock)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(restricted, listing.restricted)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(notice, listing.notice);
    }

    @Override
    public final int hashCode() {
        // available, items and canCreate are folded through helper methods. Each nullable string
        // is then added with 0 for null, multiplying by 31 between fields.
        int initial = Boolean.hashCode(available) * 31;
        int prime = AppHelpers5.hashListTimes(items, initial, 31);
        int result = CommonUtils.hashBoolean(prime, 31, canCreate);
        String str = createBlock;
        int result2 = result + (str == null ? 0 : str.hashCode());
        String str2 = restricted;
        int result3 = result2 * 31;
        int cond = result3 + (str2 == null ? 0 : str2.hashCode());
        String str3 = notice;
        return cond * 31 + (str3 == null ? 0 : str3.hashCode());
    }

    @Override
    public final String toString() {
        // toString labels the value G5ListingList rather than ListingList, and prints items
        // through the list's own toString.
        StringBuilder sb = new StringBuilder("G5ListingList(available=");
        sb.append(available);
        sb.append(", items=");
        sb.append(items);
        sb.append(", canCreate=");
        DrawableFactory.appendBoolAndStrings(sb, canCreate, ", createBlock=", createBlock, ", restricted=");
        return AppHelpers5.appendFour(sb, restricted, ", notice=", notice, ")");
    }
}
