package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Unsent chat drafts, one entry per chat key in their own preferences file. The chat screen loads
 * the draft into an empty input, saves the input when a send fails and removes the entry once the
 * text is sent. A null or empty key reads as no draft and is never written.
 */
public final class ChatDefaults {
    public static final ChatDefaults INSTANCE = new ChatDefaults();
    public static final ChatDefaults instance = INSTANCE;

    static final String PREFS_NAME = "ft_chat_drafts";

    private ChatDefaults() {
    }

    public static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Opens the preferences file once at start, so the first draft read on the UI thread is cheap. */
    public static void initialize(Context context) {
        preferences(context).getAll();
    }

    /** The stored draft for key, or "" when there is none. */
    public static String loadDraft(Context context, String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        String draft = preferences(context).getString(key, "");
        return draft == null ? "" : draft;
    }

    /** Stores draft under key; a blank draft removes the entry instead. */
    public static void saveDraft(Context context, String key, String draft) {
        if (key == null || key.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = preferences(context).edit();
        if (draft == null || draft.trim().isEmpty()) {
            editor.remove(key);
        } else {
            editor.putString(key, draft);
        }
        editor.apply();
    }
}
