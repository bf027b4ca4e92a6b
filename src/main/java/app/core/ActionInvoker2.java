/*
 * Runs one fixed action against an ActivityHolder, chosen by the id given at construction, and
 * returns UnitValue.INSTANCE on every path. Ids 0 and 1 and any unlisted id dismiss the holder's
 * dialog. Id 1 dismisses it only while the activity is neither finishing nor destroyed. Id 2
 * empties the container and then rebuilds it. Id 3 reloads state on the callback target.
 */
package app.core;

import me.velrator.friendstime.OrgActivity;
import app.ui.ActivityHolder;

public final class ActionInvoker2 implements Action {
    public final int actionId;
    public final ActivityHolder holder;

    public ActionInvoker2(ActivityHolder activityHolder, int i) {
        this.actionId = i;
        this.holder = activityHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                this.holder.dismissDialog();
                return UnitValue.INSTANCE;
            case 1:
                if (!this.holder.activity.isFinishing()) {
                    if (!this.holder.activity.isDestroyed()) {
                        this.holder.dismissDialog();
                    }
                }
                return UnitValue.INSTANCE;
            case 2:
                this.holder.container.removeAllViews();
                this.holder.rebuild();
                return UnitValue.INSTANCE;
            case 3:
                // The cast throws ClassCastException when the callback target is not an
                // OrgActivity, so id 3 needs a holder whose callback points at one.
                OrgActivity orgActivity = (OrgActivity) this.holder.callback.target;
                int i = OrgActivity.EMPTY_FLAG;
                orgActivity.loadOrgState();
                return UnitValue.INSTANCE;
            default:
                this.holder.dismissDialog();
                return UnitValue.INSTANCE;
        }
    }
}
