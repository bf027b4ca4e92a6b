package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the sealed-sender record that SealedFileStore decrypts: the JSON that MessageCache.toJson
 * writes (v, last_after, items, tomb, blk, mbx_after, mbx_day). Missing keys keep MessageCache's
 * defaults; items without a cid are skipped.
 */
public final class SealedCacheParser {
    private SealedCacheParser() {
    }

    public static MessageCache parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        MessageCache cache = new MessageCache();
        cache.lastAfter = root.optLong("last_after");
        cache.mailboxAfter = root.optLong("mbx_after");
        cache.mailboxDay = root.optLong("mbx_day");
        JSONArray items = root.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                SealedEntry entry = SealedEntry.fromJson(item);
                if (entry.id == null || entry.id.isEmpty()) {
                    continue;
                }
                cache.items.put(entry.id, entry);
            }
        }
        JSONArray tomb = root.optJSONArray("tomb");
        if (tomb != null) {
            for (int i = 0; i < tomb.length(); i++) {
                String id = tomb.optString(i, null);
                if (id != null) {
                    cache.tombstones.add(id);
                }
            }
        }
        JSONArray blocked = root.optJSONArray("blk");
        if (blocked != null) {
            for (int i = 0; i < blocked.length(); i++) {
                cache.blocked.add(Integer.valueOf(blocked.optInt(i)));
            }
        }
        return cache;
    }
}
