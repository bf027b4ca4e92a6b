package app.ui;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

import app.core.ApiHelpers;
import app.core.GroupModSettings;
import app.core.ValueTransform;

/**
 * The group API helpers of {@link ApiHelpers} under the names the app.ui callers use: request
 * sending, the server message, the word filters and moderation settings of a reply, and the post
 * kind fields.
 */
public final class Http {
    private Http() {
    }

    /** GET with the bearer token, no body. */
    public static void send(Context context, String url, String token, ValueTransform callback) {
        ApiHelpers.sendRequestWithDefaults(context, url, token, null, callback, 24);
    }

    /** The server's message, null when there is none. */
    public static String errorOf(JSONObject response) {
        return ApiHelpers.optMessage(response);
    }

    public static String messageOf(JSONObject response) {
        return ApiHelpers.optMessage(response);
    }

    public static ArrayList itemsOf(JSONObject response) {
        return ApiHelpers.parseWordFilters(response);
    }

    public static GroupModSettings objectOf(JSONObject response) {
        return ApiHelpers.parseGroupSettings(response);
    }

    /** "found", "lost" or "". */
    public static String kind(JSONObject post) {
        return ApiHelpers.parsePostKind(post);
    }

    public static String kindType(JSONObject post) {
        return ApiHelpers.parsePostKind(post);
    }

    public static String kindDetails(JSONObject post) {
        return ApiHelpers.parseKindPlace(post);
    }

    public static String kindInfo(JSONObject post) {
        return ApiHelpers.parseKindPlace(post);
    }

    /** The field's text, or null when it is missing, blank or "null". */
    public static String readOptional(JSONObject json, String key) {
        String value = json.optString(key);
        return value == null || value.trim().isEmpty() || value.equals("null") ? null : value;
    }

    public static String optNullableString(JSONObject json, String key) {
        return readOptional(json, key);
    }
}
