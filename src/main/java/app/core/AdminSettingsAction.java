/*
 * Turns a tap on one admin setting into a dialog, and the action code picks which dialog. Code 0
 * asks whether to switch an on/off setting to its opposite state, and a confirm runs an ActionTask
 * built with that new state. Any other code opens a text input dialog whose saved text goes to
 * saveSetting under the setting's key. Each path returns UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.AdminSettingsActivity;
import me.velrator.friendstime.R;
import ft.DialogHelper;

/**
 * Holds a dialog action to run later through invoke; action picks the branch, and activity and
 * settings are fixed when it is built.
 */
public final class AdminSettingsAction implements Thunk {
    public final int action;
    public final AdminSettingsActivity activity;
    public final SettingItem settings;

    public AdminSettingsAction(AdminSettingsActivity adminSettingsActivity, SettingItem settingItem, int i2) {
        this.action = i2;
        this.activity = adminSettingsActivity;
        this.settings = settingItem;
    }

    @Override
    public final Object invoke() {
        // Action 0 is the enable/disable confirmation, and every other value falls through to the
        // edit dialog.
        int i2 = this.action;
        UnitValue unit = UnitValue.INSTANCE;
        SettingItem settingItem = this.settings;
        switch (i2) {
            case 0:
                AdminSettingsActivity adminSettingsActivity = this.activity;
                SettingItem settingItem2 = settingItem;
                // The current state picks the title and button text: an enabled setting gets the
                // disable wording and an enabled one the enable wording. z is the state the
                // ActionTask will apply.
                boolean zA = settingItem2.isEnabled();
                boolean z = !zA;
                int i3 = zA ? R.string.admin_oauth_disable_title : R.string.admin_oauth_enable_title;
                String string = adminSettingsActivity.getString(i3);
                // getClass() throws NullPointerException when getString returns null, so a missing
                // string fails here and not inside the dialog.
                string.getClass();
                String str = settingItem2.label;
                // A blank label falls back to the raw key. For example, label "  " with key
                // "oauth_x" puts "oauth_x" into the message.
                if (StringUtils.isBlank(str)) {
                    str = settingItem2.key;
                }
                String string2 = adminSettingsActivity.getString(R.string.admin_oauth_disable_message, str);
                string2.getClass();
                int i4 = zA ? R.string.admin_btn_disable : R.string.admin_btn_enable;
                String string3 = adminSettingsActivity.getString(i4);
                string3.getClass();
                String string4 = adminSettingsActivity.getString(R.string.action_cancel);
                // The task gets the target state z, not the current one, so confirming flips the
                // setting. Cancel gets no task of its own.
                ActionTask actionTask = new ActionTask(adminSettingsActivity, settingItem2, z, 2);
                DialogHelper.showOptionsDialog(adminSettingsActivity, string, string2, string3, string4, null, zA, false, null, actionTask, 416);
                return unit;
            default:
                SettingItem settingItem3 = settingItem;
                AdminSettingsActivity adminSettingsActivity2 = this.activity;
                // The entered text is saved under the setting's key; saveSetting then reloads the list.
                ValueTransform onSaved = value -> {
                    adminSettingsActivity2.saveSetting(settingItem3.key, String.valueOf(value));
                    return UnitValue.INSTANCE;
                };
                boolean zB = settingItem3.isSecret();
                String str2 = settingItem3.key;
                String str3 = settingItem3.value;
                // For a secret setting a fixed hint replaces the label, and the stored value is
                // never prefilled. A non-secret setting shows its label as the hint if it is not
                // blank, or no hint otherwise.
                String string5 = zB ? "Der gespeicherte Wert wird nicht angezeigt. Neuen Wert eingeben." : null;
                if (string5 == null) {
                    string5 = !StringUtils.isBlank(settingItem3.label) ? settingItem3.label : null;
                }
                String string6 = adminSettingsActivity2.getString(R.string.admin_key_enter);
                string6.getClass();
                if (settingItem3.isSecret()) {
                    str3 = "";
                }
                String str4 = str3;
                String string7 = adminSettingsActivity2.getString(R.string.action_save);
                string7.getClass();
                String string8 = adminSettingsActivity2.getString(R.string.action_cancel);
                // The inline flag is true only for a non-secret setting whose prefilled value is
                // longer than 60 characters or whose type is "json". An 80-character text value
                // gives true, a 40-character one false, and a secret (prefill "") always false.
                // The argument after it is false for secrets.
                FileTransferUtils.showInputDialog(adminSettingsActivity2, str2, string5, string6, str4, string7, string8, null, false, (settingItem3.isSecret() || (str4.length() <= 60 && !settingItem3.type.equals("json"))) ? false : true, !settingItem3.isSecret(), 5000, false, null, onSaved, 29056);
                return unit;
        }
    }
}
