package app.core;

import org.json.JSONObject;

/**
 * The answer to starting a live-location share: the server's share id (0 on failure), the time
 * left until it expires in seconds (-1 when the server sent no expiry), the error code of a failed
 * start ("" on success), whether the share is end-to-end encrypted, and the raw answer of a
 * failed start (null on success).
 */
public final class ShareResult {
    public final int shareId;
    public final long expiry;
    public final String status;
    public final boolean encrypted;
    public final JSONObject json;

    public ShareResult(int shareId, long expiry, String status, boolean encrypted, JSONObject json) {
        this.shareId = shareId;
        this.expiry = expiry;
        this.status = status;
        this.encrypted = encrypted;
        this.json = json;
    }
}
