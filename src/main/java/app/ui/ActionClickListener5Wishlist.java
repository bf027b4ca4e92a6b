package app.ui;

/**
 * Case 27 of ActionClickListener5.onClick() moved out unchanged (fields read from the listener as
 * self): a tap on a wishlist row opens its item sheet in app.ui.WishlistPanel, an unfinished second
 * copy of app.core.WishlistController (the wishlist ProfileActivity uses) that nothing creates. Its
 * only creator is WishlistPanel itself. Left out of the build; the imports of ActionClickListener5
 * apply.
 */
final class ActionClickListener5Wishlist {
    private ActionClickListener5Wishlist() {
    }

    static void onClick(ActionClickListener5 self) {
        ((WishlistPanel) self.target).showItemSheet((WishlistItem) self.payload);
    }
}
