/*
 * Adapts an AdminAusbauActivity to the Action interface so that invoking it reloads the activity's
 * items.
 */
package app.core;

import me.velrator.friendstime.AdminAusbauActivity;

public final class ActivityRefreshAction implements Action {
    public final int mode;
    public final AdminAusbauActivity activity;

    public ActivityRefreshAction(AdminAusbauActivity adminAusbauActivity, int i) {
        this.mode = i;
        this.activity = adminAusbauActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        // The shared UnitValue.INSTANCE is the result of every branch, so callers learn nothing
        // from the return value.
        UnitValue unit = UnitValue.INSTANCE;
        AdminAusbauActivity adminAusbauActivity = this.activity;
        // Both modes reload the list.
        switch (i) {
            case 0:
                adminAusbauActivity.loadItems();
                return unit;
            default:
                adminAusbauActivity.loadItems();
                return unit;
        }
    }
}
