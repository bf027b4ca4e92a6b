package app.ui;

import java.util.ArrayList;

/**
 * A user's wishlist as the wishlist API returns it (ResponseParser3, shown by WishlistPanel):
 * whether wishlists are enabled ("available", default true), whether this one is visible to the
 * viewer, whether the viewer owns it, the owner's user id, whether the viewer may edit it and
 * reserve items, the item limit (30 unless the server sends a positive "max") and the items
 * (WishlistItem) in server order.
 */
public final class WishlistState {
    public final boolean enabled;
    public final boolean visible;
    public final boolean isOwner;
    public final int userId;
    public final boolean canManage;
    public final boolean canReserve;
    public final int maxItems;
    public final ArrayList items;

    public WishlistState(boolean enabled, boolean visible, boolean isOwner, int userId, boolean canManage,
            boolean canReserve, int maxItems, ArrayList items) {
        this.enabled = enabled;
        this.visible = visible;
        this.isOwner = isOwner;
        this.userId = userId;
        this.canManage = canManage;
        this.canReserve = canReserve;
        this.maxItems = maxItems;
        this.items = items;
    }

    @Override
    public String toString() {
        return "WishlistState(enabled=" + enabled + ", visible=" + visible + ", isOwner=" + isOwner + ", userId="
                + userId + ", canManage=" + canManage + ", canReserve=" + canReserve + ", maxItems=" + maxItems
                + ", items=" + items + ")";
    }
}
