/*
 * Handles the subscriptions screen's buttons with one listener per action number. 0 closes the
 * screen, 1 may open the coin shop, 2 opens the storage pool screen, and any other number opens
 * the /kuendigung.php page. Every screen start is wrapped so that a failure shows the same error
 * banner instead of crashing.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.StoragePoolActivity;
import me.velrator.friendstime.SubscriptionsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionsClickListener implements View.OnClickListener {
    public final int actionId;
    public final SubscriptionsActivity activity;

    public SubscriptionsClickListener(SubscriptionsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0:
                activity.finish();
                return;
            case 1:
                SessionStore session = activity.session;
                // A null session throws the Kotlin uninitialized-property exception before any
                // notice or shop start.
                if (session == null) { Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
                // The coin shop opens only when showLockedFeatureNotice returns false for the
                // coins feature.
                if (!LiveSessionHelper.showLockedFeatureNotice(activity,
                        session, "coins")) {
                    try {
                        activity.startActivity(new Intent(activity,
                                CoinShopActivity.class));
                    } catch (Throwable t) {
                        MessageBanner.showError(activity, activity.getString(2131955015));
                    }
                }
                return;
            case 2:
                try {
                    activity.startActivity(new Intent(activity,
                            StoragePoolActivity.class));
                } catch (Throwable t) {
                    MessageBanner.showError(activity, activity.getString(2131955015));
                }
                return;
            default:
                try {
                    // The page is opened with a path and a title from a string resource; any
                    // exception falls back to the shared error banner.
                    WebPages.open(activity, "/kuendigung.php",
                            activity.getString(2131955002));
                } catch (Throwable t) {
                    MessageBanner.showError(activity, activity.getString(2131955015));
                }
                return;
        }
    }
}
