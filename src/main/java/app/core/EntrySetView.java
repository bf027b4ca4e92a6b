/*
 * Presents a multimap's key-value pairs as a set view without copying them: membership checks,
 * iteration and size all read the wrapped multimap when called, so changes to it show through at
 * once.
 */
package app.core;

import java.util.Map;

public final class EntrySetView extends AbstractEntrySet2 {

    public final MultimapBase multimap;

    public EntrySetView(MultimapBase multimap) {
        this.multimap = multimap;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean contains(Object obj) {
        // Anything that is not a Map.Entry is never reported as a member.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            return this.multimap.containsEntry(key, value);
        }
        return false;
    }

    @Override
    public final ReadOnlyIterator entryIterator() {
        return new EntryIterator(this.multimap);
    }

    @Override // java.util.Collection
    public final int size() {
        return this.multimap.size;
    }
}
