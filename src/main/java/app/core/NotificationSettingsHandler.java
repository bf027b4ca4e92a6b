/*
 * Two-argument callback that receives a Boolean and a String and forwards them, with the stored
 * preference and flag, to a NotificationSettingsUpdater run through runOnUiThread. The only
 * difference between modes is the tag passed on: mode 0 passes 0 and every other mode passes 1.
 */
package app.core;

import me.velrator.friendstime.NotificationSettingsActivity;

public final class NotificationSettingsHandler implements ResultCallback4 {

    public final int mode;

    public final NotificationSettingsActivity activity;

    public final NotificationPref pref;

    public final boolean flag;

    public NotificationSettingsHandler(NotificationSettingsActivity notificationSettingsActivity, NotificationPref notificationPref, boolean z, int i) {
        this.mode = i;
        this.activity = notificationSettingsActivity;
        this.pref = notificationPref;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        // Both casts happen before the switch, so a value of the wrong type fails with
        // ClassCastException in every mode.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        boolean z = this.flag;
        NotificationSettingsActivity settingsActivity = this.activity;
        NotificationPref pref = this.pref;
        switch (i) {
            case 0:
                // runOnUiThread runs the updater at once when already on the UI thread and posts
                // it otherwise.
                settingsActivity.runOnUiThread(new NotificationSettingsUpdater(settingsActivity, pref, booleanValue, z, str, 0));
                return unitValue;
            default:
                settingsActivity.runOnUiThread(new NotificationSettingsUpdater(settingsActivity, pref, booleanValue, z, str, 1));
                return unitValue;
        }
    }
}
