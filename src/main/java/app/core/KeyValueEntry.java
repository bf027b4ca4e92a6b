/*
 * Immutable map entry that pairs a fixed key with a value. Both are set once in the constructor
 * and returned as they are by getKey and getValue.
 */
package app.core;

public final class KeyValueEntry extends MapEntryBase {
    public final EntryKey key;
    public final Object value;

    public KeyValueEntry(EntryKey entryKey, Object obj) {
        super(0);
        this.key = entryKey;
        this.value = obj;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
