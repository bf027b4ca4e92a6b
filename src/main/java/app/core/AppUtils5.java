package app.core;

import android.app.Activity;
import android.content.Context;

import kotlin.coroutines.CoroutineContext;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.json.JSONObject;

/**
 * Helpers app.core calls by this name: the generic failure texts of API callbacks, character
 * tests and coroutine scopes (Kotlin standard library / kotlinx.coroutines).
 */
public final class AppUtils5 {
    /** Names of the demo viewers 0 to 3 of the live camera's debug mode (as its demo comments use). */
    public static final String[] SAMPLE_NAMES = {"Jonas", "Sara", "Ben", "Nina"};

    private AppUtils5() {
    }

    /**
     * The push choice ("Pushwahl"): an own notifier server ("eigen") stays as it is; otherwise
     * the UnifiedPush distributor (the stored one, else the first one not blocked) is registered.
     * Without any distributor a left-over UnifiedPush registration is dropped and the app's own
     * background connection is set up: the server hands out its line (url, topic, token), kept as
     * the "eigen" notifier config that the push worker's stream reads (ConfigLoader.refresh).
     */
    public static void setupPush(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SessionState2 record = ConfigLoader.loadRecord(app);
        if (record != null && "eigen".equals(record.art)) {
            return;
        }
        String dist = UnifiedPushHelper.pickDistributor(app);
        if (dist != null) {
            UnifiedPushHelper.register(app, dist);
        } else {
            UnifiedPushHelper.unregister(app);
            registerOwnLine(app);
        }
    }

    /** Asks api_push_ntfy.php for the own push line and stores it as the "eigen" config. */
    static void registerOwnLine(Context app) {
        try {
            SessionManager session = new SessionManager(app);
            String token = session.getAuthToken();
            if (token == null || token.isEmpty()) {
                return;
            }
            okhttp3.Request request = new okhttp3.Request.Builder().url("https://push.example/ajax/api_push_ntfy.php")
                    .header("Authorization", "Bearer " + token)
                    .post(new okhttp3.FormBody.Builder().add("action", "register_eigen").build()).build();
            try (okhttp3.Response response = HttpClientProvider2.instance.getDefaultClient(app).newCall(request).execute()) {
                JSONObject js = new JSONObject(response.body().string());
                String url = js.optString("url"), topic = js.optString("topic"), line = js.optString("token");
                if (js.optBoolean("success") && ConfigLoader.isValidUrl(url) && ConfigLoader.isValidTopic(topic) && !line.isEmpty()) {
                    app.getSharedPreferences(ConfigLoader.PREFS, Context.MODE_PRIVATE).edit().clear()
                            .putString("art", "eigen").putString("url", url).putString("topic", topic)
                            .putString("token", line).putInt("uid", session.getUserId()).apply();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /** Generic text for a call that failed in transport or returned an unreadable body. */
    public static String getFailMessage() {
        Context context = AppContextHolder.get();
        return context != null ? context.getString(me.velrator.friendstime.R.string.error_network) : "Network error";
    }

    /**
     * The server's error text of a refused call: its non-blank "error", else its non-blank
     * "message", else the generic failure text.
     */
    public static String getErrorMessage(JSONObject json) {
        String error = json.optString("error", "");
        if (!StringsKt.isBlank(error) && !"null".equals(error)) {
            return error;
        }
        String message = json.optString("message", "");
        if (!StringsKt.isBlank(message) && !"null".equals(message)) {
            return message;
        }
        return getFailMessage();
    }

    /** Char.isWhitespace(). */
    public static boolean isWhitespaceChar(char c) {
        return CharsKt.isWhitespace(c);
    }

    /** Char.isWhitespace(). */
    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }

    /** CharSequence.isBlank(). */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** checkRadix(radix): the radix must be within 2..36. */
    public static int checkRadix(int radix) {
        return CharsKt.checkRadix(radix);
    }

    /** The identity hash code in hex, as kotlinx.coroutines prints it (hexAddress). */
    public static String identityHashHex(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /** Whether the activity is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** CoroutineScope(context). */
    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** CoroutineScope.cancel(). */
    public static void cancelScope(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }
    /**
     * The photo's dominant colors, most frequent first (at most six, opaque): the bitmap is scaled
     * down to at most 64 px a side, its opaque pixels are grouped by color (4 bits a channel) and
     * each group gives its average color.
     */
    public static java.util.List<Integer> extractPalette(android.graphics.Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        java.util.ArrayList<Integer> colors = new java.util.ArrayList<>();
        if (width <= 0 || height <= 0) return colors;
        float scale = Math.min(1f, 64f / Math.max(width, height));
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));
        android.graphics.Bitmap small = android.graphics.Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        if (small != bitmap) small.recycle();
        // Per group (12-bit key): pixel count and the sums of red, green and blue.
        int[] counts = new int[4096];
        long[] reds = new long[4096];
        long[] greens = new long[4096];
        long[] blues = new long[4096];
        for (int pixel : pixels) {
            if ((pixel >>> 24) < 128) continue;
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            int key = ((r >> 4) << 8) | ((g >> 4) << 4) | (b >> 4);
            counts[key]++;
            reds[key] += r;
            greens[key] += g;
            blues[key] += b;
        }
        java.util.ArrayList<Integer> keys = new java.util.ArrayList<>();
        for (int key = 0; key < 4096; key++) {
            if (counts[key] > 0) keys.add(key);
        }
        keys.sort((a, b) -> Integer.compare(counts[b], counts[a]));
        for (int key : keys) {
            if (colors.size() >= 6) break;
            int n = counts[key];
            colors.add(0xFF000000 | ((int) (reds[key] / n) << 16) | ((int) (greens[key] / n) << 8) | (int) (blues[key] / n));
        }
        return colors;
    }
}
