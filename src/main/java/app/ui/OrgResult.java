package app.ui;

import org.json.JSONObject;

/**
 * Reply of an organisation API call: whether it succeeded, the server's message (may be blank),
 * the error detail (null when the server sent none) and the JSON body.
 */
public final class OrgResult {
    public final boolean success;
    public final String message;
    public final String detail;
    public final JSONObject json;

    public OrgResult(boolean success, String message, String detail, JSONObject json) {
        this.success = success;
        this.message = message;
        this.detail = detail;
        this.json = json;
    }
}
