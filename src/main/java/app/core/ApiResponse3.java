package app.core;

import org.json.JSONObject;

/**
 * Result of an API call answering with {"success", "code", "message", ...}: data is the whole
 * JSON body, or null when the call failed in transport ("network").
 */
public final class ApiResponse3 {
    public final boolean success;
    public final String code;
    public final String message;
    public final JSONObject data;

    public ApiResponse3(boolean success, String code, String message, JSONObject data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiResponse3(success=" + this.success + ", code=" + this.code + ", message=" + this.message
                + ", data=" + this.data + ")";
    }
}
