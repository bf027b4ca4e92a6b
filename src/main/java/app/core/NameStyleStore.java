/*
 * Keeps a per-user name colour list in the ft_name_style preferences and sends changes to the
 * server. saveNameStyle stores a normalised list with the user id it belongs to, loadNameStyle
 * returns it only for that same id, and syncNameStyle posts the list with the session's bearer
 * token. Preference failures are ignored, and sync failures are reported as false through the
 * callback wrapper.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class NameStyleStore {
    public static volatile boolean initialized;

    public static void saveNameStyle(Context context, int i, String str) {
        context.getClass();
        int[] parsed = ColorPalettes.parseColorList(str);
        try {
            // An unparsable list or a non-positive id clears the store: csv becomes empty and uid
            // is removed, so later loads return empty for any id.
            if (parsed == null || i <= 0) {
                SharedPreferences prefs = context.getSharedPreferences("ft_name_style", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("csv", "").remove("uid").apply();
                return;
            }
            // The parsed colours are stored in boxedHexList form, not as the caller's raw text,
            // together with the owning uid.
            String csv = ColorPalettes.boxedHexList(parsed);
            SharedPreferences prefs2 = context.getSharedPreferences("ft_name_style", 0);
            SharedPreferences.Editor editor2 = prefs2.edit();
            editor2.putString("csv", csv).putInt("uid", i).apply();
        } catch (Throwable ignored) {}
    }

    public static String loadNameStyle(int i, Context context) {
        context.getClass();
        String result = "";
        try {
            SharedPreferences prefs = context.getSharedPreferences("ft_name_style", 0);
            String cached = prefs.getString("csv", "");
            if (cached == null) cached = "";
            
            // A cached list is returned only if it is non-empty, i is positive and the stored uid
            // equals i: with uid 5 stored, asking for 5 returns the list and asking for 6 returns
            // empty.
            if (cached.length() > 0 && i > 0) {
                int cachedUid = prefs.getInt("uid", 0);
                if (cachedUid == i) {
                    result = cached;
                }
            }
        } catch (Throwable ignored) {}
        return result;
    }

    public static void syncNameStyle(Context context, String csv, ResultHandler callback) {
        // Each failure path in this method reports Boolean.FALSE through this wrapper.
        JsonResponseCallback6 wrapper = new JsonResponseCallback6(1, callback);

        String cachedToken = null;
        try {
            SessionManager session = new SessionManager(context);
            cachedToken = session.getAuthToken();
        } catch (Throwable ignored) {}

        // Without a stored token no request is made.
        if (cachedToken == null) {
            wrapper.invoke(Boolean.FALSE);
            return;
        }

        // An empty csv asks the server to reset; anything else sets the given colours, sent as the
        // colors form field.
        String action = csv.length() == 0 ? "reset" : "set";
        
        FormBody body = ViewUtils.formBody(null, 1, null, "colors", csv);

        String authHeader = "Bearer ";
        String url = "https://app.example/ajax/api_name_style.php?action=" + action;

        Request req = DrawableFactory.authorizedPost(authHeader, cachedToken, new Request.Builder().url(url), "Authorization", body);

        OkHttpClient client;
        try {
            HttpClientProvider2 provider = HttpClientProvider2.instance;
            Context appContext = context.getApplicationContext();
            appContext.getClass();
            client = provider.getDefaultClient(appContext);
        } catch (Throwable err) {
            // If the shared client cannot be obtained, a local client with a 15 second connect
            // timeout and 20 second read timeout is used.
            try {
                client = new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .build();
            } catch (Throwable err2) {
                wrapper.invoke(Boolean.FALSE);
                return;
            }
        }
        try {
            // enqueue runs the call asynchronously, so this method returns before any response;
            // ResponseCallback is handed the wrapper.
            client.newCall(req).enqueue(new ResponseCallback(10, wrapper));
        } catch (Throwable err) {
            wrapper.invoke(Boolean.FALSE);
        }
    }
}
