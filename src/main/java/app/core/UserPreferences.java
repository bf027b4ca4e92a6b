package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's own small settings kept on the device; for now the mood last picked in the mood
 * sheet ("" when cleared).
 */
public final class UserPreferences {
    private final SharedPreferences prefs;

    public UserPreferences(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("ft_user_prefs", Context.MODE_PRIVATE);
    }

    public String getCurrentMood() {
        String mood = prefs.getString("current_mood", "");
        return mood == null ? "" : mood;
    }

    public void setCurrentMood(String mood) {
        prefs.edit().putString("current_mood", mood == null ? "" : mood).apply();
    }
}
