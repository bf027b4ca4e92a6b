package app.core;

import org.json.JSONObject;

/**
 * Outlined steps of JSON field reading: each reads the next field after checking the previous value.
 */
public final class JsonHelpers {
    private JsonHelpers() {
    }

    /** The server's message ("message", else "error"), or null. */
    public static String errorMessage(JSONObject response) {
        return ApiClient7.extractErrorMessage(response);
    }

    public static String string(JSONObject json, String key) {
        return json.optString(key);
    }

    public static boolean bool(JSONObject json, String key) {
        return json.optBoolean(key);
    }

    /** previous must be non-null; then json.optLong(key). */
    public static long readLong(String previous, String key, JSONObject json) {
        previous.getClass();
        return json.optLong(key);
    }

    /** previous must be non-null; then json.optString(key). */
    public static String optString(String previous, String key, JSONObject json) {
        previous.getClass();
        return json.optString(key);
    }

    /** previous must be non-null; then json.optString(key, fallback). */
    public static String readString(String previous, JSONObject json, String key, String fallback) {
        previous.getClass();
        return json.optString(key, fallback);
    }

    /** previous must be non-null; then json.optString(key, fallback). */
    public static String optStringOr(String previous, JSONObject json, String key, String fallback) {
        previous.getClass();
        return json.optString(key, fallback);
    }

    /** previous must be non-null; then json.optString(key, fallback). */
    public static String optStringChecked(String previous, JSONObject json, String key, String fallback) {
        previous.getClass();
        return json.optString(key, fallback);
    }

}
