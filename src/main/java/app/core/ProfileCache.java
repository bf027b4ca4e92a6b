package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last value that the profile setup screen saved successfully, in the screen's own
 * "ft_prefs" preferences, so it is at hand before the profile is loaded again from the server.
 */
public final class ProfileCache {
    private static final String PREFS = "ft_prefs";
    private static final String KEY = "profile_setup_saved_value";

    private final SharedPreferences prefs;

    public ProfileCache(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void store(String value) {
        prefs.edit().putString(KEY, value).apply();
    }
}
