/*
 * Holds a kind string, a JSON payload and a cached flag as final fields, with no logic of its own.
 */
package app.core;

import org.json.JSONObject;

public final class ParsedResponse {
    public final String kind;
    public final JSONObject payload;
    public final boolean cached;

    public ParsedResponse(String kind, JSONObject payload, boolean cached) {
        this.kind = kind;
        this.payload = payload;
        this.cached = cached;
    }
}
