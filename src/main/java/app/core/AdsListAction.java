package app.core;

import android.content.Intent;

import me.velrator.friendstime.AdsCreateActivity;
import me.velrator.friendstime.AdsListActivity;

/**
 * The buttons of the ad list's empty states (DispatchRunnable, campaign list result): kind 1 is
 * the retry of the network-error state and loads the campaigns again; kind 2 is the "create ad"
 * action of the no-campaigns state and opens AdsCreateActivity, like the screen's own new button.
 */
public final class AdsListAction implements Action {
    public final AdsListActivity activity;
    public final int kind;

    public AdsListAction(AdsListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (this.kind == 1) {
            activity.loadCampaigns();
        } else {
            activity.startActivity(new Intent(activity, AdsCreateActivity.class));
        }
        return UnitValue.INSTANCE;
    }
}
