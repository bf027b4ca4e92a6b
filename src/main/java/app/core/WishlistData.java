/*
 * Immutable value made of five flags, a user id, a limit and an item list, with field-by-field
 * equality, a matching hash and a readable dump.
 */
package app.core;

import java.util.ArrayList;

public final class WishlistData {
    public final boolean available;
    public final boolean visible;
    public final boolean isOwn;
    public final int userId;
    public final boolean canEdit;
    public final boolean canReserve;
    public final int max;
    /**
     * Stored as given, not copied. Changing the list after construction changes the results of
     * equals and hashCode.
     */
    public final ArrayList items;

    public WishlistData(boolean available, boolean visible, boolean isOwn, int userId, boolean canEdit,
            boolean canReserve, int max, ArrayList items) {
        this.available = available;
        this.visible = visible;
        this.isOwn = isOwn;
        this.userId = userId;
        this.canEdit = canEdit;
        this.canReserve = canReserve;
        this.max = max;
        this.items = items;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WishlistData)) {
            return false;
        }
        WishlistData that = (WishlistData) o;
        // items must be non-null. ArrayList equality compares elements in order, so the same items
        // in a different order are not equal.
        return available == that.available && visible == that.visible && isOwn == that.isOwn
                && userId == that.userId && canEdit == that.canEdit && canReserve == that.canReserve
                && max == that.max && items.equals(that.items);
    }

    @Override
    public final int hashCode() {
        // Folds the same fields, in the same order as equals, with the multiplier 31. The seed is
        // Boolean.hashCode(available), which is 1231 for true and 1237 for false.
        int result = Boolean.hashCode(available);
        result = 31 * result + Boolean.hashCode(visible);
        result = 31 * result + Boolean.hashCode(isOwn);
        result = 31 * result + Integer.hashCode(userId);
        result = 31 * result + Boolean.hashCode(canEdit);
        result = 31 * result + Boolean.hashCode(canReserve);
        result = 31 * result + Integer.hashCode(max);
        result = 31 * result + items.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // isOwn is printed under the label own.
        return "WishlistData(available=" + available + ", visible=" + visible + ", own=" + isOwn
                + ", userId=" + userId + ", canEdit=" + canEdit + ", canReserve=" + canReserve
                + ", max=" + max + ", items=" + items + ")";
    }
}
