package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONObject;

import app.core.AppGlobals;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.core.ValueTransform;

/**
 * Random client ids, string resources with a fallback, and authorised JSON API calls whose reply
 * (the JSON object, or null on any failure) reaches the callback on the main thread.
 */
public final class Ids {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Ids() {
    }

    /** A new random id (UUID). */
    public static String generate() {
        return UUID.randomUUID().toString();
    }

    public static String randomId() {
        return generate();
    }

    /** The string resource, or the fallback while no application context is known. */
    public static String getString(int resId, String fallback) {
        try {
            return AppGlobals.appContext != null ? AppGlobals.appContext.getString(resId) : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** GET with "Authorization: Bearer token". */
    public static Request buildRequest(String url, String token) {
        return buildRequest(url, token, "GET", null);
    }

    public static Request buildRequest(String url, String token, String method, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url).header("Authorization", "Bearer " + token);
        if ("POST".equals(method)) {
            builder.post(body != null ? body : ShapeFactory.createBody(null, 1, null));
        }
        return builder.build();
    }

    public static void execute(Request request, ValueTransform callback) {
        enqueue(request, callback);
    }

    public static void enqueue(Request request, ValueTransform callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.invoke(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                try (ResponseBody body = response.body()) {
                    if (body != null) {
                        json = new JSONObject(body.string());
                    }
                } catch (Exception e) {
                    json = null;
                }
                JSONObject result = json;
                MAIN.post(() -> callback.invoke(result));
            }
        });
    }
}
