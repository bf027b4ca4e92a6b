/*
 * Click handler for the marketplace list screen: mode 0 closes the activity, and any other mode
 * plays a click animation and starts the create activity.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.MarketplaceListActivity;

public final class MarketplaceClickListener implements View.OnClickListener {

    public final MarketplaceListActivity activity;
    public final int mode;

    public MarketplaceClickListener(MarketplaceListActivity marketplaceListActivity, int i) {
        mode = i;
        activity = marketplaceListActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        MarketplaceListActivity marketplaceListActivity = activity;
        switch (mode) {
            case 0:
                marketplaceListActivity.finish();
                return;
            default:
                // getClass throws NullPointerException for a null view before the animation
                // touches it.
                view.getClass();
                ViewEffects.animateClick(view);
                marketplaceListActivity.startActivity(new Intent(marketplaceListActivity, MarketplaceCreateActivity.class));
        }
    }
}
