/*
 * Holds the app's feature flags and limits in one shared volatile Features value that starts from
 * built-in defaults. load restores it from the JSON cached in shared preferences. parse maps the
 * "features" and "limits" objects onto a Features, with a default for every missing key. fetch
 * either answers from the cache when it is recent or requests fresh config, and hands the network
 * result to ConfigFetchCallback together with the preferences and the request time.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.Request;

import org.json.JSONObject;

public abstract class RemoteConfig {
    /**
     * These defaults equal what parse yields for an empty object, so a missing or unreadable cache
     * behaves like a config with no keys.
     */
    public static volatile Features config = new Features(false, "", true, true, true, true, true, true, 10, 50, 5000);

    public static Features load(Context context) {
        String string = context.getSharedPreferences("ft_app_config_v1", 0).getString("config_json", null);
        if (string != null) {
            try {
                // A corrupt cached string is ignored and the current config is kept.
                config = parse(new JSONObject(string));
            } catch (Exception unused) {
            }
        }
        return config;
    }

    public static Features parse(JSONObject jSONObject) {
        // A missing section becomes an empty object, so each of its fields falls back to a
        // default. For example, {"limits":{"max_images":4}} gives the default flags, 4 images, 50
        // MB video and 5000 characters.
        JSONObject optJSONObject = jSONObject.optJSONObject("features");
        if (optJSONObject == null) {
            optJSONObject = new JSONObject();
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject("limits");
        if (optJSONObject2 == null) {
            optJSONObject2 = new JSONObject();
        }
        String optString = optJSONObject.optString("gif_provider", "");
        optString.getClass();
        return new Features(optJSONObject.optBoolean("gif_enabled", false), optString, optJSONObject.optBoolean("location_enabled", true), optJSONObject.optBoolean("feeling_enabled", true), optJSONObject.optBoolean("schedule_enabled", true), optJSONObject.optBoolean("video_enabled", true), optJSONObject.optBoolean("mention_enabled", true), optJSONObject.optBoolean("multi_image_enabled", true), optJSONObject2.optInt("max_images", 10), optJSONObject2.optInt("max_video_mb", 50), optJSONObject2.optInt("max_content_length", 5000));
    }

    public static void fetch(Context context, ClickActionHandler clickActionHandler) {
        SharedPreferences prefs = context.getSharedPreferences("ft_app_config_v1", 0);
        // "fetched_at" defaults to 0, so the first call always goes to the network.
        long currentTimeMillis = System.currentTimeMillis();
        // A config fetched within the last hour is served from the cache.
        if (currentTimeMillis - prefs.getLong("fetched_at", 0L) < 3600000) {
            // With no callback the cache branch returns without even reloading config.
            if (clickActionHandler != null) {
                clickActionHandler.invoke(load(context));
                return;
            }
            return;
        }
        // The application context is used for the shared HTTP client.
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        HttpClientProvider2.instance.getDefaultClient(applicationContext).newCall(new Request.Builder().url("https://social.example/ajax/api_app_config.php").get().build()).enqueue(new ConfigFetchCallback(clickActionHandler, context, prefs, currentTimeMillis));
    }
}
