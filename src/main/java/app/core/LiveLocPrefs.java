/*
 * Reads the live-location sharing settings from a private preferences file tied to the application
 * context, turning any missing or unknown stored value into a default.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class LiveLocPrefs {
    public final SharedPreferences prefs;

    public LiveLocPrefs(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("ft_liveloc_share", 0);
    }

    public final int getBatteryStopAt() {
        // A missing level, or one not in TimeOptions.shortDurations, gives 15.
        int level = this.prefs.getInt("battery_stop_at", 15);
        return TimeOptions.shortDurations.contains(level) ? level : 15;
    }

    public final boolean isCoarsePrecision() {
        SharedPreferences sharedPreferences = this.prefs;
        // Only "coarse" returns true; a missing value or any other string counts as exact.
        String string = sharedPreferences.getString("precision", null);
        if (string != null) {
            if (!string.equals("coarse")) {
                string = null;
            }
            if (string == null) {
                string = "exact";
            }
        } else {
            string = "exact";
        }
        return string.equals("coarse");
    }

    public final String getMode() {
        SharedPreferences sharedPreferences = this.prefs;
        // Only "eco" is passed through; any other or missing value gives "rt".
        String string = sharedPreferences.getString("mode", null);
        if (string != null) {
            if (!string.equals("eco")) {
                string = null;
            }
            if (string != null) {
                return string;
            }
        }
        return "rt";
    }
}
