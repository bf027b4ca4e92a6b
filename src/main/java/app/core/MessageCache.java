/*
 * Keeps chat entries in memory keyed by client id in insertion order, together with removed ids
 * (tombstones), blocked ids and three sync cursors, and serialises all of it to one JSON object.
 * New entries go through mergeItem, which rejects tombstoned ids, fills only missing fields of
 * known entries and trims the map to 3000 entries. removeItem records a tombstone so later merges
 * of that id are ignored; tombstones are also capped at 3000, oldest first. Callers list entries
 * per peer and mark incoming ones seen up to a timestamp.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.collections.CollectionsKt;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class MessageCache {

    /**
     * Matches exactly 32 lowercase hexadecimal characters, nothing more.
     */
    public static final RegexPattern HEX_ID_PATTERN = new RegexPattern("^[a-f0-9]{32}$");

    public final LinkedHashMap items = new LinkedHashMap(); // Map<String, SealedEntry>
    /**
     * Ordered by insertion, so the first element is the oldest recorded removal.
     */
    public final LinkedHashSet tombstones = new LinkedHashSet();
    public final LinkedHashSet blocked = new LinkedHashSet();
    /**
     * The three cursors are written to JSON as "last_after", "mbx_after" and "mbx_day".
     */
    public long lastAfter = 0;
    public long mailboxAfter;
    public long mailboxDay;

    /**
     * Returns the removed entry, or null if the id was not stored; the tombstone is recorded
     * either way. Removing then re-adding moves an existing id to the end, so a repeated removal
     * counts as recent.
     */
    public final SealedEntry removeItem(String id) {
        SealedEntry removed = (SealedEntry) items.remove(id);
        tombstones.remove(id);
        tombstones.add(id);

        // Keep at most 3000 tombstones, dropping the oldest first
        while (tombstones.size() > 3000) {
            // For example, at 3000 tombstones a new id makes 3001, and the loop drops the single
            // oldest.
            tombstones.remove(CollectionsKt.first(tombstones));
        }
        return removed;
    }

    /**
     * Returns a new sorted list of this peer's entries, ordered by the first mapper's key and then
     * the second; the map itself is left unchanged.
     */
    public final List itemsByPeer(int peerId) {
        ArrayList matching = new ArrayList();
        for (Object value : items.values()) {
            if (((SealedEntry) value).peer == peerId) {
                matching.add(value);
            }
        }
        return CollectionsKt.sortedWith(matching,
                Analytics.compareBy(
                        new DispatchingMapper(1),
                        new DispatchingMapper(2)
                )
        );
    }

    /**
     * When there are more than 3000 entries, they are sorted by two keys and the first size minus
     * 3000 are removed: 3005 entries lose the first five in that order. Removed ids are not
     * tombstoned, so mergeItem accepts them again later.
     */
    public final void trimItems() {
        LinkedHashMap<String, SealedEntry> itemsMap = this.items;
        if (itemsMap.size() > 3000) {
            Collection values = itemsMap.values();
            Iterable iterable = CollectionsKt.take(CollectionsKt.sortedWith(values, Analytics.compareBy(
                    new DispatchingMapper(3),
                    new DispatchingMapper(4)
            )), itemsMap.size() - 3000);
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                arrayList.add(((SealedEntry) iterator.next()).id);
            }
            // Ids are collected first and removed afterwards, so the map is not changed while its
            // values are being sorted.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                itemsMap.remove((String) it.next());
            }
        }
    }

    /**
     * Marks only entries of this peer that are not own, not yet seen and no newer than seenUpTo;
     * returns true if at least one changed.
     */
    public final boolean markSeenUpTo(int peerId, long seenUpTo) {
        Iterator it = items.values().iterator();
        boolean changed = false;
        while (it.hasNext()) {
            SealedEntry entry = (SealedEntry) it.next();
            if (entry.peer == peerId && !entry.own && !entry.seen && entry.timestamp <= seenUpTo) {
                changed = true;
                entry.seen = true;
            }
        }
        return changed;
    }

    /**
     * Returns true when the cache changed. A tombstoned id is refused outright, so a removed entry
     * cannot come back through a merge.
     */
    public final boolean mergeItem(SealedEntry newItem) {
        LinkedHashMap<String, SealedEntry> map = items;
        if (tombstones.contains(newItem.id)) {
            return false;
        }
        SealedEntry existing = map.get(newItem.id);
        if (existing != null) {
            boolean changed = false;
            // A known entry takes the new server id only if it has none yet (0 or below) and the
            // new one is positive.
            if (existing.serverId <= 0 && newItem.serverId > 0) {
                existing.serverId = newItem.serverId;
                changed = true;
            }
            // The inner payload is filled only when missing, and only for entries that are not own
            // and whose onceMode is not 3; this path returns true at once.
            if (existing.inner == null && newItem.inner != null && !existing.own && existing.onceMode != 3) {
                existing.inner = newItem.inner;
                return true;
            }
            return changed;
        } else {
            map.put(newItem.id, newItem);
            // Trimming runs after the insert, so the new entry can be dropped at once if it sorts
            // among the first to go.
            trimItems();
            return true;
        }
    }

    /**
     * Optional fields are left out at their defaults: "st" when status is "sent", "bst" unless
     * above 0, "once" when 0, "unl" unless true, and "inner" and "re" when null.
     */
    public final JSONObject toJson() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Object value : items.values()) {
            SealedEntry entry = (SealedEntry) value;
            JSONObject json = new JSONObject()
                    .put("cid", entry.id)
                    .put("sid", entry.serverId)
                    .put("peer", entry.peer)
                    .put("from", entry.from)
                    .put("to", entry.to)
                    .put("ts", entry.timestamp)
                    .put("own", entry.own)
                    .put("text", entry.text)
                    .put("seen", entry.seen);

            JSONObject inner = entry.inner;
            if (inner != null) {
                json.put("inner", inner);
            }
            if (!Intrinsics.areEqual(entry.status, "sent")) {
                json.put("st", entry.status);
            }
            int statusLevel = entry.statusLevel;
            if (statusLevel > 0) {
                json.put("bst", statusLevel);
            }
            JSONObject reply = entry.reply;
            if (reply != null) {
                json.put("re", reply);
            }
            int onceMode = entry.onceMode;
            if (onceMode != 0) {
                json.put("once", onceMode);
            }
            if (entry.unlocked) {
                json.put("unl", true);
            }
            jsonArray.put(json);
        }
        JSONArray tombArray = new JSONArray();
        Iterator tombIterator = tombstones.iterator();
        while (tombIterator.hasNext()) {
            tombArray.put((String) tombIterator.next());
        }
        JSONArray blockedArray = new JSONArray();
        Iterator blockedIterator = blocked.iterator();
        while (blockedIterator.hasNext()) {
            // Blocked ids are stored as Number objects and written as ints.
            blockedArray.put(((Number) blockedIterator.next()).intValue());
        }
        return new JSONObject().put("v", 1)
                .put("last_after", lastAfter)
                .put("items", jsonArray)
                .put("tomb", tombArray)
                .put("blk", blockedArray)
                .put("mbx_after", mailboxAfter)
                .put("mbx_day", mailboxDay);
    }
}
