/*
 * Result wrapper for one JSONObject, exposed as both json and body; equality and hash follow that
 * object.
 */
package app.core;

import org.json.JSONObject;

public final class JsonOkResult extends FeedBaseEntity {

    public final JSONObject json;
    /** The same JSON object, under the name some callers read. */
    public final JSONObject body;

    public JsonOkResult(JSONObject json) {
        this.json = json;
        this.body = json;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof JsonOkResult)) return false;
        // Uses JSONObject.equals, which org.json does not override, so two results are equal only
        // when they wrap the same object.
        return this.json.equals(((JsonOkResult) other).json);
    }

    @Override
    public int hashCode() {
        return this.json.hashCode();
    }

    public String toString() {
        return "Ok(json=" + this.json + ")";
    }
}
