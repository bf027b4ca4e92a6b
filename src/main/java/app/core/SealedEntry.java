package app.core;

import org.json.JSONObject;

/**
 * One sealed-sender message of the signed-in user, as MessageCache keeps it by its cid and
 * writes it in toJson (cid, sid, peer, from, to, ts, own, text, seen, inner, st, bst, re, once, unl).
 */
public final class SealedEntry {
    public final String id;
    public long serverId;
    public final int peer;
    public final int from;
    public final int to;
    public final long timestamp;
    public final boolean own;
    public final String text;
    public boolean seen;
    public JSONObject inner;
    public String status = "sent";
    public int statusLevel;
    public JSONObject reply;
    public int onceMode;
    public boolean unlocked;

    public SealedEntry(String id, long serverId, int peer, int from, int to, long timestamp, boolean own, String text) {
        this.id = id;
        this.serverId = serverId;
        this.peer = peer;
        this.from = from;
        this.to = to;
        this.timestamp = timestamp;
        this.own = own;
        this.text = text;
    }

    /** Reads one item as MessageCache.toJson writes it; missing optional keys get its defaults. */
    public static SealedEntry fromJson(JSONObject o) {
        SealedEntry e = new SealedEntry(o.optString("cid"), o.optLong("sid"), o.optInt("peer"),
                o.optInt("from"), o.optInt("to"), o.optLong("ts"), o.optBoolean("own"), o.optString("text"));
        e.seen = o.optBoolean("seen");
        e.inner = o.optJSONObject("inner");
        e.status = o.optString("st", "sent");
        e.statusLevel = o.optInt("bst");
        e.reply = o.optJSONObject("re");
        e.onceMode = o.optInt("once");
        e.unlocked = o.optBoolean("unl");
        return e;
    }
}
