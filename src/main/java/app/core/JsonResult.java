package app.core;

import org.json.JSONObject;

/**
 * A successful API call carrying the parsed JSON body.
 */
public final class JsonResult extends ApiResult {
    public final JSONObject json;

    public JsonResult(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return "JsonResult(json=" + this.json + ")";
    }
}
