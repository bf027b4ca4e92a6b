package app.ui;

import org.json.JSONObject;

/**
 * Reads the "summary" object of a successful API answer (CallbackDispatcher6 kind 8, the
 * parsed-answer form of kind 5, which hands the same "summary" object to its handler).
 */
public final class SummaryApi {
    /** The answer's "summary" object, or null when the answer has none. */
    public static JSONObject parseSummary(SummaryApi api, JSONObject json) {
        return json.optJSONObject("summary");
    }
}
