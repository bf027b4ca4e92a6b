package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.json.JSONObject;

/**
 * Keeps track of the screen in front and of the maintenance notices the server sends
 * (503 with code "wartung", handed over by ApiErrorInterceptor). A notice is stored per module,
 * kept in preferences across restarts, and shown once on the screen in front.
 */
public final class AnalyticsTracker {
    private static final String PREFS = "ft_wartung";
    private static final String KEY_JSON = "eintraege";

    /** Module (or "app" when the server names none) to its notice. */
    public static final Map<String, JSONObject> entries = new ConcurrentHashMap<>();
    /** True while a status answer is being read; cleared by the response callback. */
    public static volatile boolean loading;
    public static final Lazy<Handler> mainHandler = LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));
    /** The resumed activity, cleared again when it pauses. */
    public static volatile Reference<Activity> currentActivity;

    private static volatile Context appContext;
    private static volatile String lastScreen;
    private static volatile String lastShown;

    private AnalyticsTracker() {
    }

    /** Keeps the application context and restores the stored notices once. */
    public static synchronized void ensureInitialized(Context context) {
        if (appContext != null || context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        try {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String raw = prefs.getString(KEY_JSON, null);
            if (raw != null && raw.length() > 0) {
                JSONObject stored = new JSONObject(raw);
                Iterator<String> keys = stored.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject entry = stored.optJSONObject(key);
                    if (entry != null && !isExpired(entry)) {
                        entries.put(key, entry);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /** Notes the screen that came to the front and shows a pending notice there. */
    public static void trackScreen(Activity activity, String screenName) {
        lastScreen = screenName;
        showPending(activity);
    }

    /**
     * Takes a maintenance answer body. A blocked write is always shown, a blocked read only
     * when its notice has not been shown yet.
     */
    public static void track(String body, boolean isWrite) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (Throwable t) {
            return;
        }
        applyJson(json);
        if (isWrite) {
            lastShown = null;
        }
        mainHandler.getValue().post(() -> {
            Reference<Activity> ref = currentActivity;
            Activity activity = ref != null ? ref.get() : null;
            if (activity != null) {
                showPending(activity);
            }
        });
    }

    /**
     * Stores the notice(s) of a maintenance answer: either a single notice
     * ({"code":"wartung","modul":...,"message":...}) or a map under "module".
     */
    public static void applyJson(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject modules = json.optJSONObject("module");
        if (modules != null) {
            Iterator<String> keys = modules.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject entry = modules.optJSONObject(key);
                if (entry != null) {
                    entries.put(key, entry);
                }
            }
        } else {
            String module = json.optString("modul", "");
            entries.put(module.length() > 0 ? module : "app", json);
        }
        persist();
    }

    private static void persist() {
        Context context = appContext;
        if (context == null) {
            return;
        }
        try {
            JSONObject all = new JSONObject();
            for (Map.Entry<String, JSONObject> e : entries.entrySet()) {
                all.put(e.getKey(), e.getValue());
            }
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_JSON, all.toString()).apply();
        } catch (Throwable ignored) {
        }
    }

    /** Shows a pending notice on the activity in front, if there is one (main thread). */
    public static void flush() {
        Reference<Activity> ref = currentActivity;
        Activity activity = ref != null ? ref.get() : null;
        if (activity != null) {
            showPending(activity);
        }
    }

    /** A notice with an end time ("bis", seconds) in the past no longer counts. */
    private static boolean isExpired(JSONObject entry) {
        long until = entry.optLong("bis", 0L);
        return until > 0 && until * 1000L < System.currentTimeMillis();
    }

    private static void showPending(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        for (Map.Entry<String, JSONObject> e : entries.entrySet()) {
            JSONObject entry = e.getValue();
            if (isExpired(entry)) {
                entries.remove(e.getKey());
                persist();
                continue;
            }
            String message = entry.optString("message", "");
            if (message.length() == 0) {
                message = entry.optString("nachricht", "");
            }
            if (message.length() == 0) {
                message = entry.optString("error", "");
            }
            if (message.length() == 0) {
                continue;
            }
            String key = e.getKey() + "|" + message + "|" + lastScreen;
            if (key.equals(lastShown)) {
                continue;
            }
            lastShown = key;
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            return;
        }
    }
}
