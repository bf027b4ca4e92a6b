/*
 * Deferred callback that asks the admin panel to confirm an action on one report, then returns the
 * shared unit value. The type given at construction picks the verb: 0 sends "resolve" and any
 * other number sends "dismiss".
 */
package app.core;

import me.velrator.friendstime.AdminPanelActivity;

public final class AdminDecisionAction implements Action {
    public final int type;
    public final AdminPanelActivity activity;
    public final Report report;

    public AdminDecisionAction(AdminPanelActivity adminPanelActivity, Report report, int type) {
        this.type = type;
        this.activity = adminPanelActivity;
        this.report = report;
    }

    @Override
    public final Object invoke() {
        // Any type other than 0, negative numbers included, takes the dismiss branch.
        switch (this.type) {
            case 0: {
                AdminPanelActivity adminPanelActivity = this.activity;
                UnitValue unitValue = UnitValue.INSTANCE;
                adminPanelActivity.confirmReportAction(this.report, "resolve");
                return unitValue;
            }
            default: {
                AdminPanelActivity adminPanelActivity2 = this.activity;
                UnitValue unitValue2 = UnitValue.INSTANCE;
                adminPanelActivity2.confirmReportAction(this.report, "dismiss");
                return unitValue2;
            }
        }
    }
}
