package app.core;

/**
 * Outlined steps of JSON field reading: each reads the next field after checking the previous value.
 */
public final class JSONMapHelper {
    private JSONMapHelper() {
    }

    /** previous must be non-null; then json.optString(key). */
    public static String optString(String previous, String key, org.json.JSONObject json) {
        previous.getClass();
        return json.optString(key);
    }

    /** previous must be non-null; then json.optString(key, fallback). */
    public static String optStringOrDefault(String previous, org.json.JSONObject json, String key, String fallback) {
        previous.getClass();
        return json.optString(key, fallback);
    }

    /** Sets first + separator + second as the view's text. */
    public static void setJoinedText(Object first, String separator, Object second, android.widget.TextView view) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        view.setText(sb.toString());
    }

}
