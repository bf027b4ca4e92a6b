/*
 * Size-bounded cache that evicts least recently used entries: a caller-supplied function gives
 * each entry's size, the running total lives in currentSize, and put trims from the oldest end
 * until the total fits maxSize, reporting each evicted pair to an optional callback.
 */
package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LruSizedCache
{
    public final long maxSize;

    public long currentSize;

    public final LinkedHashMap entries;

    public final ResultCallback4 sizeOf;

    public final ResultCallback4 onEvicted;

    public LruSizedCache(long size, ResultCallback4 calculateSize, ClickHandler onEvicted)
    {
        this.maxSize = size;
        this.sizeOf = calculateSize;
        this.onEvicted = onEvicted;
        // Zugriffsreihenfolge: der zuletzt benutzte Eintrag steht hinten
        this.entries = new LinkedHashMap(16, 0.75f, true);
    }

    public final synchronized void put(Object value, String key)
    {
        // Size is measured before the old value is removed; an entry larger than maxSize still
        // removes the old value for that key but is not stored, e.g. maxSize 100 and a value of
        // size 150 leaves the key absent.
        long entrySize = this.entrySize(key, value);
        Object old = this.entries.remove(key);
        if (old != null) {
            this.currentSize -= this.entrySize(key, old);
        }
        if (entrySize > this.maxSize) {
            return;
        }
        this.entries.put(key, value);
        this.currentSize += entrySize;
        this.trimToSize();
    }

    public final synchronized void remove(String key)
    {
        Object removedValue = this.entries.remove(key);
        if (removedValue == null) {
            return;
        }
        this.currentSize -= this.entrySize(key, removedValue);
    }

    public final long entrySize(Object key, Object value)
    {
        Object result = this.sizeOf.invoke(key, value);
        int bytes = ((Number) result).intValue();
        // Negative sizes count as zero, so no entry can lower currentSize below the sum of the
        // others.
        if (bytes < 0) {
            return 0L;
        }
        return (long) bytes;
    }

    public final void trimToSize()
    {
        // Entries leave from the head of the access-ordered map, least recently used first: with
        // maxSize 100 holding A(60) then B(30), putting C(40) gives 130, so A is evicted and the
        // total drops to 70.
        while (this.currentSize > this.maxSize) {
            LinkedHashMap map = this.entries;
            if (map.isEmpty()) break;

            Iterator it = map.entrySet().iterator();
            Object nextObj = it.next();
            nextObj.getClass();
            Map.Entry entry = (Map.Entry) nextObj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            it.remove();
            this.currentSize -= this.entrySize(key, value);
            // Fehler im Entfernen-Callback werden ignoriert
            try {
                ResultCallback4 callback = this.onEvicted;
                if (callback != null) {
                    callback.invoke(key, value);
                }
            } catch (Throwable u) {
            }
        }
    }
}
