/*
 * Callback run after a group request finishes, with its reaction chosen by mode. Modes 0 to 2
 * reload the groups on success and show the result's error message on failure. Any other mode,
 * including the 3 set by the two-argument constructor, shows the error without checking ok.
 */
package app.core;

import me.velrator.friendstime.GroupReadingActivity;

public final class GroupReadingErrorAction implements Action {
    public final int mode;
    public final GroupReadingActivity activity;
    public final GrlResult result;

    public GroupReadingErrorAction(GroupReadingActivity groupReadingActivity, GrlResult grlResult) {
        this.mode = 3;
        this.activity = groupReadingActivity;
        this.result = grlResult;
    }

    /**
     * The argument order differs from the other constructor. Here the caller picks the mode.
     */
    public GroupReadingErrorAction(GrlResult grlResult, GroupReadingActivity groupReadingActivity, int i) {
        this.mode = i;
        this.result = grlResult;
        this.activity = groupReadingActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        // Every branch returns the Unit singleton, so callers receive no result value.
        UnitValue unitValue = UnitValue.INSTANCE;
        GrlResult grlResult = this.result;
        GroupReadingActivity groupReadingActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = GroupReadingActivity.DEFAULT_ID;
                // Only mode 0 confirms success with a banner before reloading. Modes 1 and 2
                // reload without telling the user.
                if (grlResult.ok) {
                    String string = groupReadingActivity.getString(2131964633);
                    string.getClass();
                    MessageBanner.showSuccess(groupReadingActivity, string);
                    groupReadingActivity.loadGroups();
                } else {
                    String str = grlResult.message;
                    // A null message falls back to a generic string resource, while an empty
                    // message is shown as it is.
                    if (str == null) {
                        str = groupReadingActivity.getString(2131964612);
                        str.getClass();
                    }
                    MessageBanner.showError(groupReadingActivity, str);
                }
                return unitValue;
            case 1:
                int i3 = GroupReadingActivity.DEFAULT_ID;
                if (grlResult.ok) {
                    groupReadingActivity.loadGroups();
                } else {
                    String str2 = grlResult.message;
                    if (str2 == null) {
                        str2 = groupReadingActivity.getString(2131964612);
                        str2.getClass();
                    }
                    MessageBanner.showError(groupReadingActivity, str2);
                }
                return unitValue;
            case 2:
                int i4 = GroupReadingActivity.DEFAULT_ID;
                if (grlResult.ok) {
                    groupReadingActivity.loadGroups();
                } else {
                    String str3 = grlResult.message;
                    if (str3 == null) {
                        str3 = groupReadingActivity.getString(2131964612);
                        str3.getClass();
                    }
                    MessageBanner.showError(groupReadingActivity, str3);
                }
                return unitValue;
            default:
                int i5 = GroupReadingActivity.DEFAULT_ID;
                // This branch ignores ok, so even a successful result ends in an error banner.
                String str4 = grlResult.message;
                if (str4 == null) {
                    str4 = groupReadingActivity.getString(2131964612);
                    str4.getClass();
                }
                MessageBanner.showError(groupReadingActivity, str4);
                return unitValue;
        }
    }
}
