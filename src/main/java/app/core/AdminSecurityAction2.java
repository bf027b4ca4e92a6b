/*
 * Lets code that holds only an Action trigger a reload of an AdminSicherheitActivity's reports;
 * the id passed at construction selects the branch invoke takes, and the activity's state is
 * changed directly through its fields.
 */
package app.core;

import kotlin.Unit;

import me.velrator.friendstime.AdminSicherheitActivity;

public final class AdminSecurityAction2 implements Action {
    public final int actionId;
    public final AdminSicherheitActivity activity;
    public AdminSecurityAction2(AdminSicherheitActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }
    @Override
    public Object invoke() {
        int actionId = this.actionId;
        Unit unit = Unit.INSTANCE;
        AdminSicherheitActivity activity = this.activity;
        // Ids 0 and 1 only reload. Any other id first flips openOnly, then reloads. Every branch
        // returns Unit.INSTANCE.
        switch (actionId) {
            case 0:
                activity.loadReports();
                return unit;
            case 1:
                activity.loadReports();
                return unit;
            default:
                // The flag changes before loadReports is called, so openOnly is already flipped
                // when loadReports runs.
                activity.openOnly = !activity.openOnly;
                activity.loadReports();
                return unit;
        }
    }
}
