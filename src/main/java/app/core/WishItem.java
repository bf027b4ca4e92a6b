/*
 * Immutable record of one wishlist entry: its id, title, link and host, note, position, and
 * reservation state. equals, hashCode and toString each cover all nine fields, so two items match
 * only when every field matches.
 */
package app.core;

import app.ui.WishlistReserver;

public final class WishItem {

    public final int id;
    public final String title;
    public final String url;
    public final String host;
    public final String note;
    public final int position;
    public final boolean reserved;
    public final boolean reservedByMe;
    public final WishlistReserver reservedBy;

    public WishItem(int id, String title, String url, String host, String note, int position, boolean reserved, boolean reservedByMe, WishlistReserver reservedBy) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.host = host;
        this.note = note;
        this.position = position;
        this.reserved = reserved;
        this.reservedByMe = reservedByMe;
        this.reservedBy = reservedBy;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WishItem)) return false;
        WishItem other = (WishItem) o;
        if (id != other.id) return false;
        // title and note are compared with equals and must be non-null; url, host and reservedBy
        // go through a null-tolerant comparison.
        if (!title.equals(other.title)) return false;
        if (!Intrinsics.areEqual(url, other.url)) return false;
        if (!Intrinsics.areEqual(host, other.host)) return false;
        if (!note.equals(other.note)) return false;
        if (position != other.position) return false;
        if (reserved != other.reserved) return false;
        if (reservedByMe != other.reservedByMe) return false;
        if (!Intrinsics.areEqual(reservedBy, other.reservedBy)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a multiplier of 31, starting from the id; null url, host or
        // reservedBy add 0.
        int result = HashCodes.mixString(Integer.hashCode(id) * 31, 31, title);
        result = (result + (url == null ? 0 : url.hashCode())) * 31;
        result = HashCodes.mixString((result + (host == null ? 0 : host.hashCode())) * 31, 31, note);
        // Position and both reservation flags are folded in the same order that equals checks
        // them.
        result = CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashCodes.mixInt(position, result, 31), 31, reserved), 31, reservedByMe);
        return result + (reservedBy != null ? reservedBy.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Output takes the form WishItem(id=..., title=..., url=..., and so on), ending with
        // reservedBy=...).
        StringBuilder sb = AppHelpers5.newBuilderFive(id, "WishItem(id=", ", title=", title, ", url=");
        AppHelpers5.appendAll4(sb, url, ", host=", host, ", note=");
        AppHelpers5.appendMixed(position, note, ", position=", ", reserved=", sb);
        CommonUtils.appendBoolPairs(sb, reserved, ", reservedByMe=", reservedByMe, ", reservedBy=");
        sb.append(reservedBy);
        sb.append(")");
        return sb.toString();
    }
}
