/*
 * LRU cache of bitmap results keyed by ExtrasKey. Its capacity counts each entry's own size field,
 * not the number of entries. Every removal is forwarded to the eviction listener held by the
 * stored task.
 */
package app.core;

import androidx.collection.LruCache;

public final class RecordCache extends LruCache {
    public final NetworkTask callbacks;

    public RecordCache(int maxSize, NetworkTask callbacks) {
        super(maxSize);
        this.callbacks = callbacks;
    }

    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        ExtrasKey extrasKey = (ExtrasKey) key;
        BitmapResult2 entry = (BitmapResult2) oldValue;
        ((EvictionListener) this.callbacks.listener).onEvicted(extrasKey, entry.bitmap, entry.extra, entry.size);
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        ExtrasKey extrasKey = (ExtrasKey) key;
        return ((BitmapResult2) value).size;
    }
}
