package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * The own push line ("Sofort-Push"): the notifier config kept in the "ft_eigen_push" preferences
 * (art "eigen" or "up", server url, topic, token, user id; UnifiedPushHelper writes the "up" one)
 * and the state of the running stream reader (BackgroundWorker kind 1).
 */
public final class ConfigLoader {
    public static final ConfigLoader INSTANCE = new ConfigLoader();

    /** Preferences file of the notifier config. */
    public static final String PREFS = "ft_eigen_push";

    /** Whether a stream reader should run; cleared by reset() and by a rejected session. */
    public static volatile boolean running;
    /** Incremented by reset(), so a reader of an older generation stops. */
    public static volatile int generation;
    /** The stream call in progress, cancelled by reset(). */
    public static volatile Call currentCall;
    /** Background work that goes with the stream (one at a time, in order). */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Client for the stream: no read timeout, since the server holds the line open. */
    public static final LazyValue httpClient = new LazyValue(() -> new OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(0L, TimeUnit.SECONDS)
            .build());

    /** ntfy topic names: letters, digits, '-' and '_', 1 to 64 characters. */
    private static final Pattern TOPIC = Pattern.compile("^[A-Za-z0-9_-]{1,64}$");

    private ConfigLoader() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored notifier config, or null when none (or one without url or topic) is stored. */
    public static SessionState2 loadRecord(Context context) {
        SharedPreferences p = prefs(context);
        String art = p.getString("art", null);
        String url = p.getString("url", null);
        String topic = p.getString("topic", null);
        if (art == null || url == null || topic == null || url.trim().isEmpty() || topic.trim().isEmpty()) {
            return null;
        }
        return new SessionState2(p.getInt("uid", 0), art, url, topic, p.getString("token", ""));
    }

    /** The config the push stream connects with (the same record). */
    public static SessionState2 loadSession(Context context) {
        return loadRecord(context);
    }

    /** The config under the name the push worker reads. */
    public static SessionState2 getPushRecord(Context context) {
        return loadRecord(context);
    }

    /** Removes the stored notifier config. */
    public static void clearConfig(Context context) {
        prefs(context).edit().clear().apply();
    }

    /** Drops a session the server rejected (401/403), so the push choice runs again. */
    public static void clearSession(Context context) {
        clearConfig(context);
    }

    /** An http(s) URL that okhttp can parse. */
    public static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }
        String u = url.trim();
        return (u.startsWith("https://") || u.startsWith("http://")) && HttpUrl.parse(u) != null;
    }

    public static boolean isValidTopic(String topic) {
        return topic != null && TOPIC.matcher(topic).matches();
    }

    /**
     * Starts the stream reader of the own push line (BackgroundWorker kind 1) when a config of art
     * "eigen" is stored and no reader runs; with force a running reader is replaced by a new one.
     */
    public static synchronized void refresh(Context context, boolean force) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SessionState2 session = loadSession(app);
        if (session == null || !"eigen".equals(session.art)) {
            return;
        }
        if (running && !force) {
            return;
        }
        if (running) {
            reset();
        }
        generation++;
        running = true;
        new Thread(new BackgroundWorker(app, generation, 1), "ft-eigen-push").start();
    }

    /** Stops the stream reader: a new generation, running cleared, the open call cancelled. */
    public static void reset() {
        generation++;
        running = false;
        Call call = currentCall;
        currentCall = null;
        if (call != null) {
            try {
                call.cancel();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * One line of the own push stream (ntfy JSON): a "message" event on the stored topic carries the
     * push in its message text; open and keepalive events and other topics are ignored.
     */
    public static void handleLine(Context context, String line) {
        if (line == null || line.trim().isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(line);
            SessionState2 session = loadSession(context);
            if (!"message".equals(json.optString("event")) || session == null
                    || !session.topic.equals(json.optString("topic"))) {
                return;
            }
            storeMessage(context, json.optString("message"));
        } catch (Throwable ignored) {
        }
    }

    /**
     * A push message (UnifiedPush or the own line): its JSON object is the push's data map, handed to
     * PushNotifier.handlePush. A missing or unreadable message is dropped.
     */
    public static void storeMessage(Context context, String message) {
        if (message == null || message.trim().isEmpty()) {
            return;
        }
        // The server's short update signal {"t":"app_update"} schedules the update check job.
        if (ApkVerifier.isAppUpdateMessage(message)) {
            ShareHelper2.scheduleUpdateCheck(context);
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            Map<String, String> data = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, json.optString(key));
            }
            new PushNotifier(context.getApplicationContext()).handlePush(false, data);
        } catch (Throwable ignored) {
        }
    }
}
