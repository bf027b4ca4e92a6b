/*
 * Map entry view over one key of a CompactMap. It remembers the key and its last known slot, and
 * reads or writes the value either through the map's delegate map when one exists or directly in
 * the map's parallel key and value arrays. The slot is checked again before each array access
 * because the map may have changed since the entry was made.
 */
package app.core;

import java.util.Map;

public final class CompactHashMapEntry extends MapEntryBase {

    public final CompactMap map;
    public int index;
    public final Object key;

    public CompactHashMapEntry(CompactMap map, int i) {
        super(0);
        this.map = map;
        Object notFound = CompactMap.NOT_FOUND;
        // The key is captured once; later lookups rely on it, not on the stored slot.
        this.key = ((Object[]) map.getKeys())[i];
        this.index = i;
    }

    /** Re-resolves the entry's slot when the backing arrays may have changed. */
    public final void findIndex() {
        int i = this.index;
        Object obj = this.key;
        CompactMap compactMap = this.map;
        // The cached slot is trusted only when it is not -1, is below size() and still holds an
        // equal key; otherwise indexOf searches again and yields -1 when the key is gone.
        if (i == -1 || i >= compactMap.size() || !CryptoUtils.objectsEqual(obj, ((Object[]) compactMap.getKeys())[this.index])) {
            Object notFound = CompactMap.NOT_FOUND;
            int indexOf = compactMap.indexOf(obj);
            this.index = indexOf;
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        CompactMap compactMap = this.map;
        Map map = compactMap.delegate();
        Object obj = this.key;
        if (map != null) {
            return map.get(obj);
        }
        findIndex();
        int i = this.index;
        if (i == -1) {
            return null;
        }
        return ((Object[]) compactMap.getValues())[i];
    }

    @Override
    public final Object setValue(Object value) {
        CompactMap compactMap = this.map;
        Map map = compactMap.delegate();
        Object obj = this.key;
        if (map != null) {
            return map.put(obj, value);
        }
        findIndex();
        int index = this.index;
        // When the key is no longer present, the value is added through put and null is returned
        // as the previous value.
        if (index == -1) {
            compactMap.put(obj, value);
            return null;
        }
        Object o = ((Object[]) compactMap.getValues())[index];
        ((Object[]) compactMap.getValues())[this.index] = value;
        return o;
    }
}
