/*
 * Immutable task record linked to a chat through peer, group, chatName and msg, with its text, the
 * long angelegt and the erledigt flag. toJson writes all eight fields under one-letter keys, and
 * equals, hashCode and toString each cover every field, so two items are equal only when all
 * match.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskItem {
    public final long id;
    public final int peer;
    public final int group;
    public final String chatName;
    public final int msg;
    public final String text;
    public final long angelegt;
    public final boolean erledigt;

    public TaskItem(long id, int peer, int group, String chatName, int msg, String text, long angelegt, boolean erledigt) {
        this.id = id;
        this.peer = peer;
        this.group = group;
        this.chatName = chatName;
        this.msg = msg;
        this.text = text;
        this.angelegt = angelegt;
        this.erledigt = erledigt;
    }

    public final JSONObject toJson() throws JSONException {
        // Key mapping: i id, p peer, g group, n chatName, m msg, t text, a angelegt, e erledigt;
        // any code reading this JSON must use the same letters. Each put returns the same
        // JSONObject, which lets the calls chain.
        return new JSONObject().put("i", this.id).put("p", this.peer).put("g", this.group).put("n", this.chatName).put("m", this.msg).put("t", this.text).put("a", this.angelegt).put("e", this.erledigt);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaskItem)) {
            return false;
        }
        TaskItem other = (TaskItem) obj;
        // chatName and text are compared with equals and hashed directly, so an item with either
        // one null throws NullPointerException in equals or hashCode.
        return this.id == other.id && this.peer == other.peer && this.group == other.group && this.chatName.equals(other.chatName) && this.msg == other.msg && this.text.equals(other.text) && this.angelegt == other.angelegt && this.erledigt == other.erledigt;
    }

    @Override
    public final int hashCode() {
        // peer, group and msg enter the hash as their raw int values; e.g. peer 5 adds 5 before
        // the next multiply by 31.
        return (((((((((((((Long.hashCode(this.id) * 31) + this.peer) * 31) + this.group) * 31) + this.chatName.hashCode()) * 31) + this.msg) * 31) + this.text.hashCode()) * 31) + Long.hashCode(this.angelegt)) * 31) + Boolean.hashCode(this.erledigt);
    }

    @Override
    public final String toString() {
        // The text starts with Aufgabe, not the class name, so logs show that label.
        StringBuilder ab = new StringBuilder("Aufgabe(id=");
        ab.append(this.id);
        ab.append(", peer=");
        ab.append(this.peer);
        ab.append(", group=");
        ab.append(this.group);
        ab.append(", chatName=");
        ab.append(this.chatName);
        ab.append(", msg=");
        ab.append(this.msg);
        ab.append(", text=");
        ab.append(this.text);
        ab.append(", angelegt=");
        ab.append(this.angelegt);
        ab.append(", erledigt=");
        ab.append(this.erledigt);
        ab.append(")");
        return ab.toString();
    }
}
