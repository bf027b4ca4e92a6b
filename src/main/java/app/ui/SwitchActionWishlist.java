package app.ui;

/**
 * Case 11 of SwitchAction.invoke() moved out unchanged (fields read from the action as self): it
 * opens the add-item dialog of app.ui.WishlistPanel, an unfinished second copy of
 * app.core.WishlistController (the wishlist ProfileActivity uses) that nothing creates. Its only
 * creator is WishlistPanel itself. Left out of the build; the imports of SwitchAction apply.
 */
final class SwitchActionWishlist {
    private SwitchActionWishlist() {
    }

    static Object invoke(SwitchAction self) {
        Object target = self.target;
        ((WishlistPanel) target).showEditDialog(null);
        return VoidValue.INSTANCE;
    }
}
