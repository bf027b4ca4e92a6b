/*
 * Routes taps on the shop management screen using the kind fixed at construction. Kind 0 opens the
 * in-app gallery and falls back to the system content picker. Kind 1 shows a warning banner, 2
 * closes the screen, and 3 opens the product dialog with no product. Kinds 4 and 5 both validate
 * and submit against the shop's manage URL. Any other kind opens the custom-domain web page.
 */
package app.core;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.ShopManageActivity;

public final class ShopManageClickListener implements View.OnClickListener {
    public final int kind;
    public final ShopManageActivity activity;

    public ShopManageClickListener(ShopManageActivity shopManageActivity, int kind) {
        this.kind = kind;
        this.activity = shopManageActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ShopManageActivity shopManageActivity = this.activity;
        switch (kind) {
            case 0:
                {
                    int noRequest = ShopManageActivity.NO_REQUEST;
                    try {
                        ActivityResultLauncher activityResultLauncher = shopManageActivity.activityLauncher;
                        Object lock = MediaGalleryActivity.lock;
                        // Any exception while building or launching the gallery intent falls
                        // through to the plain picker below.
                        activityResultLauncher.launch(AppHelpers.createGalleryIntent(shopManageActivity, "image", 0, 24, false));
                        return;
                    } catch (Exception e) {
                        try {
                            // The fallback asks for any image type; if it also fails, the tap does
                            // nothing.
                            shopManageActivity.pickImageLauncher.launch("image/*");
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                }
            case 1:
                {
                    int noRequest = ShopManageActivity.NO_REQUEST;
                    String string = shopManageActivity.getString(2131961667);
                    MessageBanner.showWarning(shopManageActivity, string);
                    return;
                }
            case 2:
                {
                    int noRequest = ShopManageActivity.NO_REQUEST;
                    shopManageActivity.finish();
                    return;
                }
            case 3:
                {
                    int noRequest = ShopManageActivity.NO_REQUEST;
                    // The null check guards only the haptic call; animatePress still receives the
                    // view.
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    SynchronizedLazy synchronizedLazy = ViewUtils.handlerHolder;
                    MotionUtils.animatePress(view);
                    shopManageActivity.showProductDialog(null);
                    return;
                }
            case 4:
                {
                    // Until the shop status has loaded there is no manage URL, so the tap is
                    // ignored.
                    ShopStatus shopStatus = shopManageActivity.shopStatus;
                    if (shopStatus != null) {
                        shopManageActivity.validateAndSubmit(shopStatus.manageUrl);
                        return;
                    }
                    return;
                }
            case 5:
                {
                    ShopStatus shopStatus = shopManageActivity.shopStatus;
                    if (shopStatus != null) {
                        shopManageActivity.validateAndSubmit(shopStatus.manageUrl);
                        return;
                    }
                    return;
                }
            default:
                {
                    // The address joins the page id with the custom-domain path, and a string
                    // resource is passed along as the third argument.
                    AppUtils3.openWebPage(shopManageActivity, ViewUtils.withPrefix(shopManageActivity.getPageId(), "/page_custom_domain.php?page_id="), shopManageActivity.getString(2131960594));
                    return;
                }
        }
    }
}
