/*
 * A deferred no-argument action bound to an OrgActivity and a string. Depending on actionId, it
 * either opens the string as an external link or shows the tab it names. It always returns
 * UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.OrgActivity;

public final class OrgActivityAction2 implements Action {
    /**
     * Only picks between two calls: ids 2 through 9 show a tab, while 0, 1, 10 and every other id
     * open an external link.
     */
    public final int actionId;
    public final OrgActivity activity;
    public final String orgName;

    /**
     * Arguments come in the order actionId, orgName, activity, which differs from the field order
     * above.
     */
    public OrgActivityAction2(int actionId, String orgName, OrgActivity activity) {
        this.actionId = actionId;
        this.activity = activity;
        this.orgName = orgName;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.actionId;
        UnitValue unitValue = UnitValue.INSTANCE;
        // The same orgName value is used both as the link target and as the tab name, depending on
        // the branch.
        String orgName = this.orgName;
        OrgActivity activity = this.activity;
        switch (i) {
            case 0:
                int i2 = OrgActivity.EMPTY_FLAG;
                activity.openExternalLink(orgName);
                return unitValue;
            case 1:
                int i3 = OrgActivity.EMPTY_FLAG;
                activity.openExternalLink(orgName);
                return unitValue;
            case 2:
                int i4 = OrgActivity.EMPTY_FLAG;
                activity.showTab(orgName);
                return unitValue;
            case 3:
                int i5 = OrgActivity.EMPTY_FLAG;
                activity.showTab(orgName);
                return unitValue;
            case 4:
                int i6 = OrgActivity.EMPTY_FLAG;
                activity.showTab(orgName);
                return unitValue;
            case 5:
                int i7 = OrgActivity.EMPTY_FLAG;
                activity.showTab(orgName);
                return unitValue;
            case 6:
                int i8 = OrgActivity.EMPTY_FLAG;
                activity.showTab(orgName);
                return unitValue;
            case 7:
                int i9 = OrgActivity.EMPTY_FLAG;
                activity.showTab(orgName);
                return unitValue;
            case 8:
                int i10 = OrgActivity.EMPTY_FLAG;
                activity.showTab(orgName);
                return unitValue;
            case 9:
                int i11 = OrgActivity.EMPTY_FLAG;
                activity.showTab(orgName);
                return unitValue;
            case 10:
                int i12 = OrgActivity.EMPTY_FLAG;
                activity.openExternalLink(orgName);
                return unitValue;
            // Negative ids and ids above 10 land here and open an external link, the same as ids
            // 0, 1 and 10.
            default:
                int i13 = OrgActivity.EMPTY_FLAG;
                activity.openExternalLink(orgName);
                return unitValue;
        }
    }
}
