package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON result that a request callback receives: the server's body together with the
 * HTTP status of the request, and a message when the request failed without a body.
 */
public final class ApiResults {
    private ApiResults() {
    }

    /**
     * A copy of body (an empty object when body is null) with "http_status" set to status. A
     * missing body counts as failure: "success" is false and "message" holds the given message
     * when there is one. The body itself is left unchanged.
     */
    public static JSONObject build(JSONObject body, int status, String message) {
        JSONObject result;
        try {
            result = body != null ? new JSONObject(body.toString()) : new JSONObject();
            result.put("http_status", status);
            if (body == null) {
                result.put("success", false);
            }
            if (message != null && !result.has("message")) {
                result.put("message", message);
            }
        } catch (JSONException e) {
            result = new JSONObject();
        }
        return result;
    }
}
