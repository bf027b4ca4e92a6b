package app.ui;

import org.json.JSONObject;

/** Field reads of the group-extras API replies (wiki pages, polls, files). */
public final class PageResponseParser {
    public PageResponseParser() {
    }

    /** The reply's error text, or null when there is none (or no reply). */
    public static String parseError(JSONObject reply) {
        if (reply == null) {
            return null;
        }
        String error = reply.optString("error", "");
        if (error.trim().isEmpty() || error.equals("null")) {
            error = reply.optString("message", "");
        }
        return error.trim().isEmpty() || error.equals("null") ? null : error;
    }

    /** The field's text; missing or JSON null gives "". */
    public static String optText(JSONObject json, String key) {
        String value = json.optString(key, "");
        return value.equals("null") ? "" : value;
    }
}
