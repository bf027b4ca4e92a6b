/*
 * Read-only key/value pair usable as a Map.Entry; both parts are fixed at construction.
 */
package app.core;

import java.io.Serializable;

public final class ImmutableEntry extends MapEntryBase implements Serializable {
    public final Object key;
    public final Object value;

    public ImmutableEntry(Object obj, Object obj2) {
        super(0);
        this.key = obj;
        this.value = obj2;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        // Always throws, so the entry cannot be changed through the Map.Entry interface.
        throw new UnsupportedOperationException();
    }
}
