package app.ui;

import org.json.JSONObject;

/** JSON field reads; the first argument is the preceding value, checked non-null. */
public final class JsonFields {
    private JsonFields() {
    }

    public static String requireThenOptString(String previous, String key, JSONObject json) {
        return ShapeFactory.readString(previous, key, json);
    }

    public static String optString(String previous, JSONObject json, String key, String fallback) {
        return ShapeFactory.readStringOrDefault(previous, json, key, fallback);
    }

    public static String optString(String previous, String key, JSONObject json) {
        return ShapeFactory.readString(previous, key, json);
    }

    public static String nextString(String previous, String key, JSONObject json) {
        return ShapeFactory.readString(previous, key, json);
    }

    public static String optStringAfter(String previous, String key, JSONObject json) {
        return ShapeFactory.readString(previous, key, json);
    }

    /** The field's text, or null when it is missing, blank or "null". */
    public static String optStringOrNull(JSONObject json, String key) {
        return Http.readOptional(json, key);
    }
}
