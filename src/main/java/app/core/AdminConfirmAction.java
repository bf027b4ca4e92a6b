/*
 * Takes a string value and opens a confirmation dialog for changing one SettingSwitch. The dialog
 * message is a formatted title built from the switch label, display name and the string. It may be
 * followed by a blank line and one of two extra notes. Confirming runs an AdminSwitchAction built
 * from the same switch, reason, string and activity.
 */
package app.core;

import me.velrator.friendstime.AdminPanelActivity;

public final class AdminConfirmAction implements ValueTransform {
    public final AdminPanelActivity activity;
    public final SettingSwitch member;
    public final String displayName;
    public final boolean showWarning;
    public final boolean destructive;
    public final String reason;

    @Override
    public final Object invoke(Object obj) {
        // The input must be a String. Another type fails the cast, and the getClass call makes a
        // null input throw a NullPointerException right away.
        String prefix = (String) obj;
        prefix.getClass();
        AdminPanelActivity adminActivity = this.activity;
        SettingSwitch item = this.member;
        String title = adminActivity.getString(2131952207, item.label, this.displayName, prefix);
        String extra = "";
        // The warning note takes precedence over the critical-switch note. When neither applies,
        // extra stays empty and the message is just the title.
        if (this.showWarning) {
            String string = adminActivity.getString(2131952216);
            extra = CommonUtils.concatTwo("\n\n", string);
        } else if (item.critical) {
            String string = adminActivity.getString(2131952209);
            extra = CommonUtils.concatTwo("\n\n", string);
        }
        String message = CommonUtils.joinStrings(title, extra);
        String okText = adminActivity.getString(2131952208);
        okText.getClass();
        String abortText = adminActivity.getString(2131952179);
        abortText.getClass();
        // The OK action receives the same switch, reason and input string that the message
        // describes.
        AdminSwitchAction okAction = new AdminSwitchAction(item, reason, prefix, adminActivity);
        // The unit value is returned as soon as showAlertDialog returns, not when the user
        // answers.
        adminActivity.showAlertDialog(okText, message, abortText, destructive, okAction);
        return UnitValue.INSTANCE;
    }

    public AdminConfirmAction(AdminPanelActivity adminPanelActivity, SettingSwitch settingSwitch, String str, boolean showWarning, boolean destructive, String str2) {
        this.activity = adminPanelActivity;
        this.member = settingSwitch;
        this.displayName = str;
        this.showWarning = showWarning;
        this.destructive = destructive;
        this.reason = str2;
    }
}
