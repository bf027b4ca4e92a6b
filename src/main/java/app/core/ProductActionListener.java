package app.core;

import android.app.Activity;
import android.content.Intent;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

/**
 * The first two rows of a live product's sheet (UiActionTask kind 20). Kind 0 opens the product:
 * its own url, else the buy page of the product (with its page when it has one), as the stream
 * player's product card does (ItemAction 11). Kind 1 shares the product's name, price and that
 * url as plain text through the system chooser.
 */
public final class ProductActionListener implements Action {
    public final int kind;
    public final Activity activity;
    public final LiveProduct product;

    public ProductActionListener(Activity activity, LiveProduct product, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.product = product;
    }

    /** The product's url, or the buy-page address built from its id (and page id above zero). */
    static String productUrl(LiveProduct product) {
        String url = product.url;
        if (url != null && !StringsKt.isBlank(url)) {
            return url;
        }
        if (product.pageId > 0) {
            return CommonUtils.concatIntsAndStrings(product.id, product.pageId, "https://app.example/ajax/buy_page_product.php?product_id=", "&page_id=");
        }
        return ViewUtils.appendInt(product.id, "https://app.example/ajax/buy_page_product.php?product_id=");
    }

    @Override
    public final Object invoke() {
        Activity activity = this.activity;
        LiveProduct product = this.product;
        String url = productUrl(product);
        if (this.kind == 0) {
            UrlRouter.routeUrl(activity, url);
            return UnitValue.INSTANCE;
        }
        String text = product.name + " · " + product.priceFormatted + "\n" + url;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.action_share)));
        return UnitValue.INSTANCE;
    }
}
