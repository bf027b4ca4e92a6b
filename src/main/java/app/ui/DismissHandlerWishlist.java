package app.ui;

/**
 * The default branch (kind 7) of DismissHandler.onDismiss() moved out unchanged (fields read from
 * the handler as self): it clears the dialog field of app.ui.WishlistPanel, an unfinished second
 * copy of app.core.WishlistController (the wishlist ProfileActivity uses) that nothing creates. Its
 * only creator is WishlistPanel itself. Left out of the build; the imports of DismissHandler apply.
 */
final class DismissHandlerWishlist {
    private DismissHandlerWishlist() {
    }

    static void onDismiss(DismissHandler self) {
        Object target = self.target;
        Object extra = self.extra;
        WishlistPanel wishlistPanel = (WishlistPanel) target;
        AlertDialogHost dialogHost3 = (AlertDialogHost) extra;
        if (wishlistPanel.dialog == dialogHost3) {
            wishlistPanel.dialog = null;
        }
        return;
    }
}
