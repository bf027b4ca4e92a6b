/*
 * Wraps a refresh of the live-control admin screen as a no-argument Action that returns
 * UnitValue.INSTANCE. All three branches on kind are identical, so 0, 1 and any other value each
 * lead to one refresh call. The value of kind has no effect on the outcome.
 */
package app.core;

import me.velrator.friendstime.AdminLiveControlActivity;

public final /* synthetic */ class LiveControlTask implements Action {
    public final /* synthetic */ AdminLiveControlActivity activity;
    public final /* synthetic */ int kind;

    public LiveControlTask(AdminLiveControlActivity adminLiveControlActivity, int i) {
        this.kind = i;
        this.activity = adminLiveControlActivity;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        AdminLiveControlActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = AdminLiveControlActivity.NONE;
                activity.refresh();
                return unitValue;
            case 1:
                int i2 = AdminLiveControlActivity.NONE;
                activity.refresh();
                return unitValue;
            default:
                int i3 = AdminLiveControlActivity.NONE;
                activity.refresh();
                return unitValue;
        }
    }
}
