package app.core;

import kotlin.Unit;
import me.velrator.friendstime.AdsListActivity;

/**
 * Swipe-to-refresh action of the ads list: reloads the campaigns. The int is the caller's kind
 * (0, the only one used).
 */
public final class AdsListRefreshAction implements Action {
    public final AdsListActivity activity;
    public final int kind;

    public AdsListRefreshAction(AdsListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        activity.loadCampaigns();
        return Unit.INSTANCE;
    }
}
