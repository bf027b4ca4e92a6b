package app.core;

import org.json.JSONObject;

/**
 * A game card's last server reply as GameCardRenderer.recentCache keeps it (by session id): the
 * reply and the elapsedRealtime at which it arrived.
 */
public final class CachedResponse {
    public final JSONObject response;
    public final long receivedAt;

    public CachedResponse(JSONObject response, long receivedAt) {
        this.response = response;
        this.receivedAt = receivedAt;
    }
}
