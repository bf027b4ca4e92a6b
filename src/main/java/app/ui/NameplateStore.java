package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.HttpClientProvider2;
import app.core.SessionManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The signed-in user's nameplate style on this device ("ft_nameplate": style and its user id),
 * and its upload to api_name_style.php (action "plate").
 */
public final class NameplateStore {
    private NameplateStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("ft_nameplate", Context.MODE_PRIVATE);
    }

    /** The cached style of this user, or "" when none is cached for exactly this id. */
    public static String styleFor(int userId, Context context) {
        try {
            SharedPreferences p = prefs(context);
            if (userId > 0 && p.getInt("uid", 0) == userId) {
                String style = p.getString("style", "");
                return style != null ? style : "";
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /** Caches a style for this user; an unknown style or id clears the cache. */
    public static void saveStyle(Context context, int userId, String style) {
        try {
            SharedPreferences.Editor editor = prefs(context).edit();
            if (userId > 0 && NameplateStyle.parse(style) != null) {
                editor.putString("style", style).putInt("uid", userId);
            } else {
                editor.putString("style", "").remove("uid");
            }
            editor.apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends a style to the server again (when the server lost it but the device still has it).
     * The callback, when given, gets Boolean.TRUE or Boolean.FALSE.
     */
    public static void reapply(Context context, String style, app.core.ValueTransform callback) {
        post(context, "plate", "style", style, callback);
    }

    /** Posts one field to api_name_style.php with this action (also AvatarFrameStore's frame upload). */
    public static void post(Context context, String action, String field, String value, app.core.ValueTransform callback) {
        String token = null;
        try {
            token = new SessionManager(context).getAuthToken();
        } catch (Throwable ignored) {
        }
        if (token == null) {
            if (callback != null) callback.invoke(Boolean.FALSE);
            return;
        }
        Request request = new Request.Builder()
                .url("https://app.example/ajax/api_name_style.php?action=" + action)
                .header("Authorization", "Bearer " + token)
                .post(new FormBody.Builder().add(field, value).build())
                .build();
        HttpClientProvider2.instance.getDefaultClient(context.getApplicationContext()).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.invoke(Boolean.FALSE);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                if (callback != null) callback.invoke(ok);
            }
        });
    }
}
