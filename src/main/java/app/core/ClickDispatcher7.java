package app.core;

import android.view.View;

/**
 * Both variants pass the product to the controller's item action (its buffer, for kind 0). It must be an
 * ItemAction, or the click throws ClassCastException.
 */
public final class ClickDispatcher7 implements View.OnClickListener {
    public final int variant;
    public final NearbyCardController controller;
    public final LiveProduct product;

    public ClickDispatcher7(NearbyCardController nearbyCardController, LiveProduct liveProduct, int i) {
        this.variant = i;
        this.controller = nearbyCardController;
        this.product = liveProduct;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
            ((ItemAction) this.controller.buffer).invoke(this.product);
            return;
            default:
            ((ItemAction) this.controller.buffer).invoke(this.product);
            return;
        }
    }
}
