/*
 * Action bound to a SecurityReportActivity that opens the mail app when invoked and returns the
 * unit singleton.
 */
package app.core;

import me.velrator.friendstime.SecurityReportActivity;

public final class SecurityReportAction implements Action {

    public final int kind;
    public final SecurityReportActivity activity;

    /**
     * The activity comes before the kind here, the reverse of the field order.
     */
    public SecurityReportAction(SecurityReportActivity securityReportActivity, int i) {
        this.kind = i;
        this.activity = securityReportActivity;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        SecurityReportActivity securityReportActivity = this.activity;
        // The stored kind selects the branch, and each branch opens the mail app.
        switch (this.kind) {
            case 0:
                securityReportActivity.openMailApp();
                return unitValue;
            default:
                securityReportActivity.openMailApp();
                return unitValue;
        }
    }
}
