package app.core;

import me.velrator.friendstime.ShopManageActivity;

/**
 * Main-thread follow-up of a shop product edit (ShopActionHandler): like the add result in
 * ActionTask2 kind 0, it stops the spinner, then shows the error (the server's text or a generic
 * one) or the saved message and reloads the products.
 */
public final class FlagMessageTask implements Runnable {
    public final LoadingIndicator listener;
    public final boolean success;
    public final ShopManageActivity activity;
    public final String message;
    public final int kind;

    public FlagMessageTask(LoadingIndicator listener, boolean success, ShopManageActivity activity, String message, int kind) {
        this.listener = listener;
        this.success = success;
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ShopManageActivity activity = this.activity;
        this.listener.stopLoading(true);
        if (!this.success) {
            String error = this.message;
            if (error == null) {
                error = activity.getString(2131956334);
            }
            MessageBanner.showError(activity, error);
            return;
        }
        MessageBanner.showSuccess(activity, activity.getString(2131961671));
        this.listener.markDone();
        activity.loadProducts();
    }
}
