package app.ui;

import org.json.JSONObject;

/**
 * Result of an API call. body may be null, and getMessage handles that.
 */
public final class ApiResponse {

    public final boolean ok;
    public final int code;
    public final JSONObject body;
    public final boolean retry;

    public ApiResponse(boolean ok, int code, JSONObject body, boolean retry) {
        this.ok = ok;
        this.code = code;
        this.body = body;
        this.retry = retry;
    }

    // body.optString("message"), with null and the literal "null" both mapped to "".
    // org.json's optString turns a JSON null into the string "null", which must render as empty.
    public final String getMessage() {
        JSONObject body = this.body;
        String message = body != null ? body.optString("message") : null;
        if (message == null) {
            message = "";
        }
        return message.equals("null") ? "" : message;
    }
}
