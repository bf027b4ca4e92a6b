/*
 * Maps a kind code to one WishlistController operation on a single WishItem: edit dialog, move
 * with true or false, delete confirmation, reserve toggle, delete request, or detail dialog. The
 * delete flow takes two steps. Kind 3 shows a confirmation dialog whose confirm action is a new
 * ContactActionTask of kind 5, and that task posts the delete form. Every branch returns
 * UnitValue.INSTANCE.
 */
package app.core;

import android.content.Context;
import ft.ColorUtils2;

public final class ContactActionTask implements Action {
    public final int kind;
    public final WishlistController handler;
    public final WishItem item;

    public ContactActionTask(WishlistController wishlistController, WishItem wishItem, int i) {
        this.kind = i;
        this.handler = wishlistController;
        this.item = wishItem;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        WishItem wishItem = this.item;
        WishlistController wishlistController = this.handler;
        switch (i) {
            case 0:
                wishlistController.showEditDialog(wishItem);
                return unitValue;
            case 1:
                wishlistController.move(wishItem, true);
                return unitValue;
            case 2:
                wishlistController.move(wishItem, false);
                return unitValue;
            case 3:
                // The dialog is skipped when the controller reports its activity gone. It uses the
                // item title as its message text.
                Context context = wishlistController.activity;
                if (!wishlistController.isActivityGone()) {
                    Context context2 = wishlistController.activity;
                    String string = context2.getString(2131966079);
                    String string2 = wishItem.title;
                    String string3 = context.getString(2131966078);
                    string3.getClass();
                    String string4 = context.getString(2131966045);
                    string4.getClass();
                    // The confirm action is a new task of kind 5, so the delete request runs only
                    // after the user confirms.
                    ColorUtils2.showConfirmDialog(context2, string, string2, string3, string4, null, new ContactActionTask(wishlistController, wishItem, 5), 64);
                }
                return unitValue;
            case 4:
                wishlistController.toggleReserve(wishItem);
                return unitValue;
            case 5:
                // busy blocks a second delete while one is in flight. It is set just before
                // posting, and when getApi returns null nothing is sent and busy stays false.
                if (!wishlistController.busy && !wishlistController.isActivityGone()) {
                    WishlistApi api = wishlistController.getApi();
                    if (api != null) {
                        wishlistController.busy = true;
                        // Sends the form fields action=delete and id set to the item id as text
                        // (id 42 becomes "42"). The reply is handled by WishlistCallback with kind
                        // 2.
                        api.postForm(JsonFieldReader.newFormBuilder(null, 1, null, "action", "delete").add("id", String.valueOf(wishItem.id)).build(), new WishlistCallback(wishlistController, 2));
                    }
                }
                return unitValue;
            case 6:
                wishlistController.showDetailDialog(wishItem);
                return unitValue;
            // Any kind above 6 behaves like kind 4 and toggles the reservation.
            default:
                wishlistController.toggleReserve(wishItem);
                return unitValue;
        }
    }
}
