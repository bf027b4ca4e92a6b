package app.core;

import org.json.JSONObject;

/**
 * One signal of a WebRTC room as api_webrtc.php?action=receive returns it: its id, type
 * ("offer", "answer", "ice", "peer_join", "hangup" ...), the sending user, the optional
 * recipient (null for the whole room), its payload and the server time it was created.
 */
public final class CallSignal {
    public final int id;
    public final String type;
    public final int fromUserId;
    public final Integer toUserId;
    public final JSONObject payload;
    public final String createdAt;

    public CallSignal(int id, String type, int fromUserId, Integer toUserId, JSONObject payload, String createdAt) {
        this.id = id;
        this.type = type;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.payload = payload;
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        return "CallSignal(id=" + id + ", type=" + type + ", from=" + fromUserId + ", to=" + toUserId + ")";
    }
}
