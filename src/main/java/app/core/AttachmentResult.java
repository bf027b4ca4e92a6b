package app.core;

import org.json.JSONObject;

/**
 * The outcome of an attachment upload ({@link AttachmentLoader#upload}): success, the parsed JSON
 * response (null when no body came or it was not JSON), the HTTP status (0 when no response
 * came), the server's error reason (e.g. "file_too_big") and the server's message. Callers name
 * the response body/response/dataLength and the status status/size; the names of one value hold
 * the same value.
 */
public final class AttachmentResult {
    public final boolean success;
    public final JSONObject body;
    public final JSONObject response;
    /** The response JSON under the name errorMessage reads (null: nothing came back). */
    public final JSONObject dataLength;
    public final int status;
    public final int size;
    public final String reason;
    public final String message;

    public AttachmentResult(boolean success, JSONObject body, int status, String reason, String message) {
        this.success = success;
        this.body = body;
        this.response = body;
        this.dataLength = body;
        this.status = status;
        this.size = status;
        this.reason = reason;
        this.message = message;
    }
}
