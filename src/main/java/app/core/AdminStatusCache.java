package app.core;

import android.content.Context;

/**
 * Remembers that an admin operation changed the server's operating state (AdminResultHandler,
 * after a confirmed api_app_betrieb.php action), so admin screens can tell their cached status is
 * stale. Stored in the "admin_status" preferences with the time of the change.
 */
public final class AdminStatusCache {
    private static final String PREFS = "admin_status";

    private AdminStatusCache() {
    }

    public static void markUpdated(Context context, boolean updated) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("updated", updated)
                .putLong("updated_at", System.currentTimeMillis())
                .apply();
    }
}
