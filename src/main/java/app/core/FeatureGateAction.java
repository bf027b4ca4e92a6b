/*
 * Runs one of two navigation actions behind a lock check.
 * LiveSessionHelper.showLockedFeatureNotice is asked about a feature key with the menu fragment's
 * session, and navigation happens only when it returns false.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.R;

public final class FeatureGateAction implements Action {

    public final int type;
    public final Context context;

    public final MenuFragment menuFragment;
    public final MainActivity mainActivity;

    @Override // app.core.Action
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        // Type 0 checks "wallet" and selects the nav_list item, while every other type checks
        // "events_tickets" and opens a new EventListFragment. Both return UnitValue.INSTANCE
        // whether or not navigation ran.
        switch (this.type) {
            case 0:
                Context context = this.context;
                MenuFragment menuFragment = this.menuFragment;
                MainActivity mainActivity = this.mainActivity;
                if (!LiveSessionHelper.showLockedFeatureNotice(context, menuFragment.session, "wallet")) {
                    mainActivity.selectNavigationItem(R.id.nav_list);
                }
                return unit;
            default:
                Context context2 = this.context;
                MenuFragment menuFragment2 = this.menuFragment;
                MainActivity mainActivity2 = this.mainActivity;
                if (!LiveSessionHelper.showLockedFeatureNotice(context2, menuFragment2.session, "events_tickets")) {
                    mainActivity2.openFragment(new EventListFragment());
                }
                return unit;
        }
    }

    /**
     * type is fixed here, so each instance always performs the same one of the two actions.
     */
    public FeatureGateAction(Context context, MenuFragment menuFragment, MainActivity mainActivity, int type) {
        this.type = type;
        this.context = context;
        this.menuFragment = menuFragment;
        this.mainActivity = mainActivity;
    }
}
