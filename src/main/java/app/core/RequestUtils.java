/*
 * Static helpers that build OkHttp requests with an "Authorization: Bearer" header or a
 * caller-chosen prefixed header, and queue them asynchronously on the client returned by
 * AuthApi.getClient(). They also read app strings with a fallback when no Context can serve them,
 * and make random ids and epoch times. Queued callbacks run on OkHttp's background threads, so
 * callers that touch views must post back to the main thread.
 */
package app.core;

import android.content.Context;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp request one-liners of the API clients: build a request (with the "Bearer" token),
 * queue it on the app's shared client ({@link AuthApi#getClient()}), and the app strings their
 * callbacks fall back on.
 */
public final class RequestUtils {
    private RequestUtils() {
    }

    // ---- building ----

    public static Request.Builder builderFor(String url) {
        return new Request.Builder().url(url);
    }

    public static Request buildGetRequest(String url, String token) {
        // The token is appended as is: a null token sends "Bearer null" rather than failing.
        return new Request.Builder().url(url).header("Authorization", "Bearer " + token).build();
    }

    public static Request buildRequest(String url, String token) {
        return buildGetRequest(url, token);
    }

    /** "POST" sends the body; any other method is a GET. */
    public static Request buildRequest(String url, String token, String method, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url).header("Authorization", "Bearer " + token);
        // Only the exact, case-sensitive "POST" sends a body; "post", "PUT" or null leave the
        // builder at its default GET.
        if ("POST".equals(method)) {
            // A null body becomes an empty form, so a POST still carries a body, of zero length.
            builder.post(body != null ? body : new FormBody.Builder().build());
        }
        return builder.build();
    }

    public static Request.Builder addHeader(String prefix, String value, Request.Builder builder, String name) {
        return builder.header(name, prefix + value);
    }

    public static Request authorized(String prefix, String value, Request.Builder builder, String name) {
        return builder.header(name, prefix + value).build();
    }

    public static Request buildAuthRequest(String prefix, String value, Request.Builder builder, String name) {
        return builder.header(name, prefix + value).build();
    }

    public static Request bearerRequest(String prefix, String value, Request.Builder builder, String name, RequestBody body) {
        // Sends the body as POST after setting the header; the builder must already hold a url or
        // build() throws.
        return builder.header(name, prefix + value).post(body).build();
    }

    public static Request build(Request.Builder builder, CacheControl cacheControl) {
        return builder.cacheControl(cacheControl).build();
    }

    public static FormBody buildFormBody(int id, FormBody.Builder builder, String idKey, String key, String value) {
        // Gives a two-field form, id first, e.g. (5, b, "id", "note", "hi") encodes as
        // id=5&note=hi.
        return builder.add(idKey, String.valueOf(id)).add(key, value).build();
    }

    public static FormBody formWithInt(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    // ---- sending ----

    public static void enqueueRequest(Request request, Callback callback) {
        // enqueue() returns at once; the callback later gets onResponse or onFailure on an OkHttp
        // worker thread.
        AuthApi.getClient().newCall(request).enqueue(callback);
    }

    public static void enqueue(Request request, Callback callback) {
        AuthApi.getClient().newCall(request).enqueue(callback);
    }

    public static void enqueue(Call call, Callback callback) {
        // An OkHttp Call runs only once; queueing a call that was already executed or queued
        // throws IllegalStateException.
        call.enqueue(callback);
    }

    public static void execute(Request request, Callback callback) {
        // Despite its name this queues asynchronously like enqueue() and does not block the
        // caller.
        AuthApi.getClient().newCall(request).enqueue(callback);
    }

    public static void execute(Call call, Callback callback) {
        call.enqueue(callback);
    }

    public static Call newCall(String url, OkHttpClient client) {
        // A plain GET with no Authorization header, sent through the client passed in.
        return client.newCall(new Request.Builder().url(url).build());
    }

    public static Call prepare(String url, OkHttpClient client, String method, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url);
        if ("POST".equals(method)) {
            builder.post(body);
        }
        return client.newCall(builder.build());
    }

    // ---- strings ----

    /** The app string, or the fallback before the app context is set. */
    public static String getStringOr(int resId, String fallback) {
        // appContext is null until AppContextHolder is filled, so calls made before that get
        // fallback.
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return fallback;
        }
        // Any Throwable, such as Resources.NotFoundException for an unknown id, also yields
        // fallback.
        try {
            return context.getString(resId);
        } catch (Throwable t) {
            return fallback;
        }
    }

    public static String getString(int resId, String fallback) {
        return getStringOr(resId, fallback);
    }

    public static String getFormattedStringOr(int resId, String fallback, Object arg) {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return fallback;
        }
        try {
            // arg fills the string's format specifier; a format that does not fit arg throws and
            // falls back as well.
            return context.getString(resId, arg);
        } catch (Throwable t) {
            return fallback;
        }
    }

    public static String formatString(int resId, Context context, Object arg) {
        // No fallback here: a null context or unknown id throws to the caller.
        return context.getString(resId, arg);
    }

    public static String concatWithInt(String prefix, Object a, String separator, int n) {
        // e.g. ("id", 7, ":", 3) gives "id7:3".
        return prefix + a + separator + n;
    }

    // ---- ids and times ----

    public static String newUuidNoDashes() {
        // A random UUID as 32 hex characters, without its four dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String newClientId() {
        return UUID.randomUUID().toString();
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" (Europe/Berlin) in epoch ms; 0 when it can't be read. */
    public static long parseBerlinTime(String text) {
        // The literal text "null" counts as no time, like null and empty.
        if (text == null || text.isEmpty() || text.equals("null")) {
            return 0L;
        }
        try {
            // A new SimpleDateFormat per call, since that class is not thread-safe; Locale.US
            // keeps parsing independent of the device language.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Europe/Berlin follows its daylight-saving rule: a winter time is read as UTC+1, a
            // summer time as UTC+2.
            format.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
            // parse() stops after the pattern and ignores trailing text; text that does not fit
            // throws ParseException, caught below as 0.
            Date date = format.parse(text);
            return date != null ? date.getTime() : 0L;
        } catch (Throwable t) {
            return 0L;
        }
    }
}
