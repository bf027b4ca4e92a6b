/*
 * Turns one of two admin settings reactions into a single-argument callback, chosen by the action
 * code given at construction. Action 0 takes a string, stores it as the activity's query and
 * reloads settings. Any other code takes a response object and posts a UI task built from it to
 * the activity's handler. Both paths return the shared unit value.
 */
package app.core;

import me.velrator.friendstime.AdminSettingsActivity;

public final class AdminSettingsCallback implements ValueTransform {
    public final int action;
    public final AdminSettingsActivity activity;

    public AdminSettingsCallback(AdminSettingsActivity adminSettingsActivity, int i) {
        this.action = i;
        this.activity = adminSettingsActivity;
    }

    @Override
    public final Object invoke(Object input) {
        int i = this.action;
        UnitValue unit = UnitValue.INSTANCE;
        AdminSettingsActivity activity = this.activity;
        switch (i) {
            case 0:
                // The cast throws ClassCastException if action 0 is given anything other than a
                // String.
                String key = (String) input;
                activity.query = key;
                activity.loadSettings();
                return unit;
            default:
                FeedBaseEntity response = (FeedBaseEntity) input;
                activity.handler.post(new AdminUiTask(response, activity, 24));
                return unit;
        }
    }
}
