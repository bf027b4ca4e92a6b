/*
 * Immutable record of one chat entry, holding a name, three integer ids, a message type and a
 * timestamp. It offers value equality over all six fields, a hash built from those same fields and
 * a JSON form built from the same values.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatItem {
    public final int key;
    public final int peer;
    public final int group;
    public final String name;
    public final int messageType;
    public final long timestamp;

    public ChatItem(String name, int key, int peer, int group, long timestamp, int messageType) {
        this.key = key;
        this.peer = peer;
        this.group = group;
        this.name = name;
        this.messageType = messageType;
        this.timestamp = timestamp;
    }

    /**
     * Builds a fresh JSONObject by chaining one put call per field and returns it; a JSONException
     * from any put propagates to the caller.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jSONObjectPut = new JSONObject().put("", this.key).put("", this.peer).put("", this.group).put("", this.name).put("", this.messageType).put("", this.timestamp);
        jSONObjectPut.getClass();
        return jSONObjectPut;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatItem)) {
            return false;
        }
        ChatItem item = (ChatItem) obj;
        // Compares every field, and name is dereferenced directly, so items are expected to carry
        // a non-null name whenever they are compared.
        return this.key == item.key && this.peer == item.peer && this.group == item.group && this.name.equals(item.name) && this.messageType == item.messageType && this.timestamp == item.timestamp;
    }

    @Override
    public final int hashCode() {
        // Uses the same six fields that equals compares, starting from the key and adding the
        // timestamp hash last, so any change to equals needs the same change here.
        return Long.hashCode(this.timestamp) + HashHelper.mixInt(this.messageType, HashHelper.mixHash(HashHelper.mixInt(this.group, HashHelper.mixInt(this.peer, Integer.hashCode(this.key) * 31, 31), 31), 31, this.name), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Item(key=");
        sb.append(this.key);
        sb.append(", peer=");
        sb.append(this.peer);
        sb.append(", group=");
        sb.append(this.group);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", msg=");
        sb.append(this.messageType);
        sb.append("");
        sb.append(this.timestamp);
        sb.append(")");
        return sb.toString();
    }
}
