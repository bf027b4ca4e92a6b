package app.core;

import android.app.Activity;

import me.velrator.friendstime.R;

/**
 * A product action of a live stream's product sheet. Kind 0 (the button under the pinned product,
 * DeferredAction10 mode 2) takes the pinned product off the stream (LiveProductApi.clearProducts);
 * kind 1 (a tap on a product row, ActionContinuation mode 6) pins the tapped product
 * (feature_product), with the same texts as the camera screen's product picker (ActionRunnable2
 * 19). Either way the sheet closes first, and the outcome shows as a banner on the UI thread.
 */
public final class ProductBuyAction implements Action {
    public final int kind;
    public final TaggedHolder sheet;
    public final Activity activity;
    public final LiveProductApi api;
    public final int streamId;
    public final LiveProduct product;

    public ProductBuyAction(TaggedHolder sheet, Activity activity, LiveProductApi api, int streamId, LiveProduct product, int kind) {
        this.kind = kind;
        this.sheet = sheet;
        this.activity = activity;
        this.api = api;
        this.streamId = streamId;
        this.product = product;
    }

    @Override
    public final Object invoke() {
        Activity activity = this.activity;
        LiveProduct product = this.product;
        this.sheet.dismissDialog();
        if (this.kind == 1) {
            this.api.featureProduct(this.streamId, product.id, (ok, error) -> {
                activity.runOnUiThread(() -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    if (Boolean.TRUE.equals(ok)) {
                        MessageBanner.showSuccess(activity, activity.getString(2131958121, product.name));
                    } else {
                        String message = (String) error;
                        MessageBanner.showError(activity, message != null ? message : activity.getString(2131958120));
                    }
                });
                return UnitValue.INSTANCE;
            });
            return UnitValue.INSTANCE;
        }
        this.api.clearProducts(this.streamId, ok -> {
            activity.runOnUiThread(() -> {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (Boolean.TRUE.equals(ok)) {
                    MessageBanner.showSuccess(activity, activity.getString(R.string.live_product_cleared));
                } else {
                    MessageBanner.showError(activity, activity.getString(R.string.live_product_clear_failed));
                }
            });
            return UnitValue.INSTANCE;
        });
        return UnitValue.INSTANCE;
    }
}
