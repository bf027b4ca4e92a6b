/*
 * Reports the result of an operation back into ShopManageActivity and reloads products on success.
 * For mode 0, success reloads the products without a message and failure shows an error banner.
 * For any other mode, success shows a success banner before reloading and failure shows a
 * different error message.
 */
package app.core;

import me.velrator.friendstime.ShopManageActivity;

public final class ShopResultNotifier implements Runnable {
    public final int mode;
    public final boolean success;
    public final ShopManageActivity activity;

    public ShopResultNotifier(boolean success, ShopManageActivity activity, int mode) {
        this.mode = mode;
        this.success = success;
        this.activity = activity;
    }

    @Override
    public final void run() {
        String msg;
        int kind = this.mode;
        ShopManageActivity owner = this.activity;
        boolean isSuccess = this.success;
        switch (kind) {
            case 0:
                if (isSuccess) {
                    owner.loadProducts();
                    return;
                } else {
                    // The text is checked for null before it is passed to the banner.
                    msg = owner.getString(2131961673);
                    msg.getClass();
                    MessageBanner.showError(owner, msg);
                    return;
                }
            default:
                if (isSuccess) {
                    msg = owner.getString(2131961665);
                    msg.getClass();
                    MessageBanner.showSuccess(owner, msg);
                    owner.loadProducts();
                } else {
                    String string = owner.getString(2131961664);
                    string.getClass();
                    MessageBanner.showError(owner, string);
                }
                return;
        }
    }
}
