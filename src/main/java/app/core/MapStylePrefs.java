package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.text.StringsKt;

/**
 * Reads the saved map style for the live location view, falling back to
 * "standard".
 */
public final class MapStylePrefs {
    private static final String NAME = "ft_liveloc_view";
    private static final String KEY_MAP_STYLE = "map_style";

    public final SharedPreferences prefs;

    public MapStylePrefs(Context c) {
        // Using the application context keeps this holder from retaining an activity.
        this.prefs = c.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public final String getMapStyle() {
        String raw = prefs.getString(KEY_MAP_STYLE, null);
        // A missing value and a blank value both mean "standard".
        if (raw == null || StringsKt.isBlank(raw)) return "standard";
        return raw;
    }
}
