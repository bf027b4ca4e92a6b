package app.core;

import android.content.Context;
import android.os.PowerManager;

/** Settings of the online-presence heartbeat (activity_status.php, PeriodicTask kind 0). */
public final class PresenceSettings {
    /** Heartbeat interval while the device runs normally. */
    public static final long INTERVAL_MS = 30000L;
    /** Heartbeat interval in battery saver mode. */
    public static final long POWER_SAVE_INTERVAL_MS = 90000L;

    private PresenceSettings() {
    }

    /**
     * Heartbeats are sent unless the user hid their online status in the privacy settings
     * ("hide_online_status" in friendstime_user_prefs, the switch of SettingsFragment).
     */
    public static boolean isEnabled(Context context) {
        return !context.getSharedPreferences("friendstime_user_prefs", 0).getBoolean("hide_online_status", false);
    }

    /** The time to the next heartbeat: longer in battery saver mode to spare the battery. */
    public static long getIntervalMillis(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode() ? POWER_SAVE_INTERVAL_MS : INTERVAL_MS;
    }
}
