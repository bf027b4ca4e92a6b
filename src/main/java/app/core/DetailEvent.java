package app.core;

import org.json.JSONObject;

/**
 * The outcome of a recording action request (MyRecordingsActivity, MultiLambda kind 22): whether
 * it succeeded, the reply object, the server's error key, the HTTP status and whether the
 * recording is hidden by the team. A request that could not be built is reported as
 * (false, null, "", 0, false).
 */
public final class DetailEvent {
    public final boolean success;
    public final JSONObject json;
    public final String errorKey;
    public final int httpCode;
    public final boolean hidden;

    public DetailEvent(boolean success, JSONObject json, String errorKey, int httpCode, boolean hidden) {
        this.success = success;
        this.json = json;
        this.errorKey = errorKey;
        this.httpCode = httpCode;
        this.hidden = hidden;
    }
}
