package app.core;

import android.content.Context;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

public abstract class ApiRequestHelper {
    /**
     * Sends a request with a bearer token. A non-null formBody makes it a POST, otherwise the
     * builder's default GET is used. streaming picks the streaming client, and the response goes
     * through JsonResponseCallback to valueTransform.
     */
    public static final void sendAuthenticated(Context context, ValueTransform valueTransform, String url, String token, FormBody formBody, boolean streaming) {
        // A form body makes it a POST, otherwise a GET; the parsed answer goes to valueTransform.
        ApiHelpers.sendRequest(context, url, token, formBody != null ? "POST" : "GET", formBody, streaming, valueTransform);
    }

    // Returns the "message" field, or "" when it is blank or the literal "null".
    public static final String messageOf(JSONObject jSONObject) {
        String message = jSONObject.optString("message");
        // Android's optString returns the text "null" for a JSON null, so that text is treated
        // like a blank value.
        if (StringUtils.isBlank(message) || message.equals("null")) {
            message = null;
        }
        return message == null ? "" : message;
    }
}
