/*
 * Handles taps on one product row of the shop management screen, with actionIndex choosing the
 * action. Index 0 flips the product between active and inactive through a status POST. Index 1,
 * and any index above 2, opens the product dialog, the latter after haptic feedback. Index 2 asks
 * for confirmation in an options dialog. Each path first plays a press animation on the tapped
 * view.
 */
package app.core;

import android.content.Context;
import android.view.View;


import me.velrator.friendstime.ShopManageActivity;

import okhttp3.FormBody;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ShopItemClickListener implements View.OnClickListener {
    public final int actionIndex;
    public final ShopManageActivity activity;
    public final ProductItem item;

    public ShopItemClickListener(ShopManageActivity shopManageActivity, ProductItem productItem, int i) {
        this.actionIndex = i;
        this.activity = shopManageActivity;
        this.item = productItem;
    }

    @Override
    public void onClick(View view) {
        int i = this.actionIndex;
        ShopManageActivity shopManageActivity = this.activity;
        ProductItem productItem = this.item;
        switch (i) {
            case 0: {
                AppUtils6.vibrateShort(view);
                view.getClass();
                SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                int companion = ShopManageActivity.INSTANCE;
                String status = productItem.status;
                // Only the exact string "active" counts as active; any other status, such as
                // "inactive" or an unexpected value, is sent as "active".
                boolean isActive = status.equals("active");
                ShopApiClient shopApiClient = shopManageActivity.apiClient;
                // client is a late-initialised field; a tap before it is set throws instead of
                // posting.
                if (shopApiClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // The form carries the page id, product id and new status, and the reply goes
                // through JsonCallback into ShopManageCallback mode 0.
                shopApiClient.post("https://service.example/ajax/api_page_shop_manage.php?action=set_status", "POST", new FormBody.Builder().add("page_id", String.valueOf(shopManageActivity.getPageId())).add("product_id", String.valueOf(productItem.id)).add("status", isActive ? "inactive" : "active").build(), new JsonCallback(17, new ShopManageCallback(shopManageActivity, 0)));
                return;
            }
            case 1: {
                view.getClass();
                SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                int companion = ShopManageActivity.INSTANCE;
                shopManageActivity.showProductDialog(productItem);
                return;
            }
            case 2: {
                view.getClass();
                SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                int companion = ShopManageActivity.INSTANCE;
                Context context = this.activity;
                // The dialog title and message come from string resources, the message formatted
                // with the product name. The confirm action is handled by a LinkCallback that
                // holds the product.
                String string = context.getString(2131956317);
                string.getClass();
                String string2 = context.getString(2131956316, productItem.name);
                string2.getClass();
                String string3 = context.getString(2131955971);
                string3.getClass();
                FtUtils.showOptionsDialog(context, string, string2, string3, context.getString(2131955966), "🗑️", true, false, null, new LinkCallback(context, productItem, 12), 384);
                return;
            }
            default: {
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                view.getClass();
                SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                shopManageActivity.showProductDialog(productItem);
                return;
            }
        }
    }
}
