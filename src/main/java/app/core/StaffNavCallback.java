/*
 * A no-argument action that starts one admin screen from the staff team activity. The kind set at
 * construction picks the target: 0 opens the pages menu, 1 the dashboard, 2 the guardian screen,
 * and any other value the expert queue. Each branch builds an explicit Intent with the activity as
 * context and returns the shared Unit value.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.AdminExpertQueueActivity;
import me.velrator.friendstime.AdminGuardianActivity;
import me.velrator.friendstime.AdminPagesMenuActivity;
import me.velrator.friendstime.StaffTeamActivity;

public final class StaffNavCallback implements Action {
    public final StaffTeamActivity activity;
    public final int kind;

    public StaffNavCallback(StaffTeamActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                int cache = StaffTeamActivity.INITIAL;
                StaffTeamActivity some = activity;
                // The activity is both the Intent's context and the caller of startActivity, so
                // the action needs a live activity.
                some.startActivity(new Intent(some, AdminPagesMenuActivity.class));
                return UnitValue.INSTANCE;
            }
            case 1: {
                int fibRecurrence = StaffTeamActivity.INITIAL;
                StaffTeamActivity growerView = activity;
                growerView.startActivity(new Intent(growerView, AdminDashboardActivity.class));
                return UnitValue.INSTANCE;
            }
            case 2: {
                int dp8 = StaffTeamActivity.INITIAL;
                StaffTeamActivity linearLayout = activity;
                linearLayout.startActivity(new Intent(linearLayout, AdminGuardianActivity.class));
                return UnitValue.INSTANCE;
            }
            // The default branch covers kind 3 and any value outside 0 to 2, so an unexpected kind
            // opens the expert queue.
            default: {
                int data = StaffTeamActivity.INITIAL;
                StaffTeamActivity fun = activity;
                fun.startActivity(new Intent(fun, AdminExpertQueueActivity.class));
                return UnitValue.INSTANCE;
            }
        }
    }
}
