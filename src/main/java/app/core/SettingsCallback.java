/*
 * ResultCallback4 that unpacks a Boolean success flag and a String message and hands them, with
 * the stored enabled flag, to a SettingsUpdateTask run on the activity's UI thread.
 */
package app.core;

import me.velrator.friendstime.NotificationSettingsActivity;

public final class SettingsCallback
implements ResultCallback4 {

    public final int mode;
    public final NotificationSettingsActivity activity;
    public final boolean enabled;

    public SettingsCallback( NotificationSettingsActivity activity,
                             boolean enabled, int mode ) {
        this.mode = mode;
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke( Object success, Object message ) {
        int bitN;
        UnitValue unit;
        unit = UnitValue.INSTANCE;
        // success must be a non-null Boolean and message a String or null; anything else throws
        // here before any UI work is queued.
        boolean succeeded = ((Boolean) success).booleanValue();
        String text = (String) message;
        bitN = NotificationSettingsActivity.DEFAULT_STATE;
        // Mode 0 selects task mode 0; every other mode selects 1.
        switch (mode) {
            case 0: {
                activity.runOnUiThread(
                        new SettingsUpdateTask(activity, succeeded, enabled, text, 0));
                break;
            }
            default: {
                activity.runOnUiThread(
                        new SettingsUpdateTask(activity, succeeded, enabled, text, 1));
                break;
            }
        }
        return unit;
    }
}
