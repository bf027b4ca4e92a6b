package app.core;

import android.view.View;

import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.MarketplaceListActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that carries a MarketplaceDetailActivity and one flag, with the mode set by which
 * constructor was used. Mode 0 shows or hides the activity's buy button. Mode 1 treats the flag as
 * success: it records the time in MarketplaceListActivity.lastListingChange and then shows a
 * success or error banner. Both modes do nothing visible once the activity reports that it is not
 * active.
 */
public final class MarketplaceUpdater implements Runnable {
    public final int mode;
    public final MarketplaceDetailActivity activity;
    public final boolean visible;

    /**
     * Putting the activity first selects mode 0.
     */
    public MarketplaceUpdater(MarketplaceDetailActivity marketplaceDetailActivity, boolean z) {
        this.mode = 0;
        this.activity = marketplaceDetailActivity;
        this.visible = z;
    }

    /**
     * Putting the flag first selects mode 1; the two constructors differ only in argument order.
     */
    public MarketplaceUpdater(boolean z, MarketplaceDetailActivity marketplaceDetailActivity) {
        this.mode = 1;
        this.visible = z;
        this.activity = marketplaceDetailActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MarketplaceDetailActivity marketplaceDetailActivity = this.activity;
                boolean z = this.visible;
                if (marketplaceDetailActivity.isActive()) {
                    View view = marketplaceDetailActivity.buyButton;
                    if (view != null) {
                        // 0 and 8 are View.VISIBLE and View.GONE, so a false flag also frees the
                        // button's layout space.
                        view.setVisibility(z ? 0 : 8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("buyBtn");
                        throw null;
                    }
                }
                return;
            default:
                boolean z2 = this.visible;
                MarketplaceDetailActivity marketplaceDetailActivity2 = this.activity;
                if (z2) {
                    // On success the timestamp is recorded even when the activity is no longer
                    // active and no banner is shown.
                    MarketplaceListActivity.lastListingChange = System.currentTimeMillis();
                }
                if (marketplaceDetailActivity2.isActive()) {
                    if (z2) {
                        MarketplaceListActivity.lastListingChange = System.currentTimeMillis();
                        String string = marketplaceDetailActivity2.getString(2131961665);
                        string.getClass();
                        MessageBanner.showSuccess(marketplaceDetailActivity2, string);
                        // On success the detail screen closes after the banner; on failure it
                        // stays open with the error banner.
                        marketplaceDetailActivity2.finish();
                        return;
                    }
                    String string2 = marketplaceDetailActivity2.getString(2131959280);
                    string2.getClass();
                    MessageBanner.showError(marketplaceDetailActivity2, string2);
                    return;
                }
                return;
        }
    }
}
