/*
 * Action that runs one of four ShopManageActivity steps selected by mode, and always returns the
 * Unit value.
 */
package app.core;

import me.velrator.friendstime.ShopManageActivity;

public final class ShopManageAction implements Action {
    public final int mode;
    public final ShopManageActivity activity;

    public ShopManageAction(ShopManageActivity shopManageActivity, int i) {
        this.mode = i;
        this.activity = shopManageActivity;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        ShopManageActivity shopManageActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Mode 0 only clears the activity's productImage field.
                shopManageActivity.productImage = null;
                return unit;
            case 1:
                shopManageActivity.loadProducts();
                return unit;
            case 2:
                // Mode 2 passes null to showProductDialog.
                shopManageActivity.showProductDialog(null);
                return unit;
            default:
                // Any mode other than 0, 1 and 2 refreshes the shop state.
                shopManageActivity.refreshShopState();
                return unit;
        }
    }
}
