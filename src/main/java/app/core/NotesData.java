package app.core;

import org.json.JSONObject;

import okhttp3.OkHttpClient;

/**
 * Access to the friend notes endpoint (api_friend_notes.php) for the signed-in user: the bearer
 * token and the shared client, plus the field reader of its answers.
 */
public final class NotesData {
    public final String token;
    /** The app's shared client, created on first use. */
    public final kotlin.Lazy<OkHttpClient> httpClient =
            kotlin.LazyKt.lazy(() -> HttpClients.get(AppContextHolder.get()));

    public NotesData(String token) {
        this.token = token;
    }

    /** The string under key, or null when the key is missing or JSON null. */
    public static String read(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }
}
