package app.ui;

import org.json.JSONObject;

/** Field reads of the group moderation API replies (see {@link PageResponseParser}). */
public final class GroupResponseParser {
    public GroupResponseParser() {
    }

    public static String parseError(JSONObject reply) {
        return PageResponseParser.parseError(reply);
    }

    public static String errorText(JSONObject reply) {
        return PageResponseParser.parseError(reply);
    }

    public static String optText(JSONObject json, String key) {
        return PageResponseParser.optText(json, key);
    }
}
