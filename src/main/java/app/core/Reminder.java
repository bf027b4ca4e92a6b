package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reminder for one chat message: its id (ReminderUtils.computeReminderId), the chat (peer
 * userId, or groupId for a group), the message, the chat's display name and the time it is due
 * (epoch ms).
 */
public final class Reminder {
    public final int id;
    public final int userId;
    public final int groupId;
    public final int messageId;
    public final String peerName;
    public final long dueAt;

    public Reminder(int id, int userId, int groupId, int messageId, String peerName, long dueAt) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.messageId = messageId;
        this.peerName = peerName;
        this.dueAt = dueAt;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", this.id).put("u", this.userId).put("g", this.groupId)
                .put("m", this.messageId).put("n", this.peerName).put("at", this.dueAt);
    }

    /** Null for a missing object or one without id or message. */
    public static Reminder fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        int id = json.optInt("id");
        int messageId = json.optInt("m");
        if (id == 0 || messageId <= 0) {
            return null;
        }
        return new Reminder(id, json.optInt("u"), json.optInt("g"), messageId,
                json.optString("n", ""), json.optLong("at"));
    }
}
