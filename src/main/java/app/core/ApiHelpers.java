/*
 * Builds authenticated HTTP calls and reads fields out of JSON API responses.
 * sendRequestWithDefaults turns flag bits into a method and an optional body, then hands off to
 * sendRequest. sendRequest adds a Bearer Authorization header, attaches a body only for POST, and
 * enqueues the call asynchronously on either a default or a streaming client, with the response
 * going to the callback through ApiResponseCallback3. The parse helpers each read one response
 * object and turn missing or literal "null" values into an empty string or null instead of passing
 * them on.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public abstract class ApiHelpers {

    // Flag bit 8 sends a GET instead of a POST, bit 16 sends no body.
    public static void sendRequestWithDefaults(Context context, String url, String token, FormBody body, ValueTransform callback, int flags) {
        // Worked example: flags 24 gives 24 & 8 = 8, so the method is GET, and 24 & 16 = 16, so
        // the body is null. Flags 0 gives a POST with the given body.
        sendRequest(context, url, token, (flags & 8) != 0 ? "GET" : "POST", (flags & 16) != 0 ? null : body, false, callback);
    }

    public static final void sendRequest(Context context, String url, String token, String method, RequestBody body, boolean streaming, ValueTransform callback) {
        Request.Builder requestBuilder = RequestUtils.addHeader("Bearer ", token, AppHelpers5.newRequestBuilder(url), "Authorization");
        // Only the exact string "POST" attaches a body. For any other method string the builder
        // keeps OkHttp's default GET, so a body passed with it is dropped.
        if (Intrinsics.areEqual(method, "POST")) {
            // OkHttp's post() needs a non-null body, so a POST without one is given an empty body
            // here.
            if (body == null) {
                body = DrawableFactory.createEmpty(null, 1, null);
            }
            requestBuilder.post(body);
        }
        HttpClientProvider2 provider = HttpClientProvider2.INSTANCE;
        (streaming ? provider.getStreamingClient(context) : provider.getDefaultClient(context)).newCall(requestBuilder.build()).enqueue(new ApiResponseCallback3(context, 0, callback));
    }

    public static final ArrayList parseWordFilters(JSONObject json) {
        ArrayList list = new ArrayList<>();
        // If the "word_filters" array is missing, the result is an empty list. Entries that are
        // not JSON objects are skipped, so the list can be shorter than the array.
        JSONArray filters = json.optJSONArray("word_filters");
        if (filters != null) {
            int length = filters.length();
            for (int i = 0; i < length; i++) {
                JSONObject filter = filters.optJSONObject(i);
                if (filter != null) {
                    // Any match_mode other than exactly "substring", including a missing one, is
                    // stored as "boundary".
                    list.add(new GroupWordFilter(filter.optInt("id"), Objects.requireNonNull(filter.optString("word")), !Intrinsics.areEqual(filter.optString("match_mode"), "substring") ? "boundary" : "substring"));
                }
            }
        }
        return list;
    }

    public static final GroupModSettings parseGroupSettings(JSONObject json) {
        JSONObject settings = json.optJSONObject("settings");
        // An absent "settings" object yields null, not defaults. When the object is present, each
        // missing key falls back to 0 or false on its own.
        if (settings == null) {
            return null;
        }
        return new GroupModSettings(settings.optInt("slow_mode_seconds", 0), settings.optBoolean("join_approval", false), settings.optBoolean("post_approval", false), settings.optBoolean("post_approval_ready", false));
    }

    public static final String parsePostKind(JSONObject json) {
        String postKind = json.optString("post_kind", "");
        // Only "found" and "lost" pass through. Any other value, such as "sale" or a missing key,
        // becomes "".
        if (!Intrinsics.areEqual(postKind, "found")) {
            if (!Intrinsics.areEqual(postKind, "lost")) {
                return "";
            }
        }
        return postKind;
    }

    public static final String optStringOrEmpty(JSONObject json, String str) {
        String optString = json.optString(str, "");
        // org.json returns the text "null" for a JSON null value. That text is mapped to "" so
        // callers never show it.
        return Intrinsics.areEqual(optString, "null") ? "" : optString;
    }

    public static final String optMessage(JSONObject json) {
        String message;
        // Returns null for a null object, a missing or blank message, or the literal text "null".
        // Otherwise it returns the message as sent.
        return (json == null || (message = json.optString("message")) == null || StringUtils.isBlank(message) || message.equals("null")) ? null : message;
    }

    public static final String parseKindPlace(JSONObject json) {
        // kind_place is read only for "found" or "lost" posts. For example, post_kind "sale"
        // returns "" even when kind_place is set.
        if (parsePostKind(json).length() == 0) {
            return "";
        }
        String kindPlace = json.optString("kind_place", "");
        return Intrinsics.areEqual(kindPlace, "null") ? "" : kindPlace;
    }
}
