package app.core;

import me.velrator.friendstime.R;

/**
 * The reply to a wishlist change sent by WishlistController: 0 reserve, 1 move, 2 delete,
 * 3 unreserve. The list the server sends back, or its error, goes to the controller on the main
 * thread; a successful reserve, delete or unreserve is confirmed with a banner, a move is not.
 */
public final class WishlistCallback implements ResultCallback4 {
    public final WishlistController controller;
    public final int kind;

    public WishlistCallback(WishlistController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object data, Object error) {
        Integer successMessage;
        switch (kind) {
            case 0:
                successMessage = R.string.wishlist_reserved;
                break;
            case 2:
                successMessage = R.string.wishlist_item_deleted;
                break;
            case 3:
                successMessage = R.string.wishlist_unreserved;
                break;
            default:
                successMessage = null;
                break;
        }
        WishlistController.postUi(controller, successMessage, (WishlistData) data, (ApiError) error);
        return UnitValue.INSTANCE;
    }
}
