package app.core;

import java.util.Map;
import java.util.Objects;

/**
 * Base of the map entries (Guava's AbstractMapEntry): subclasses give the key and the value;
 * equality, hash code and text follow the Map.Entry contract. Entries are read-only unless a
 * subclass overrides setValue.
 */
public abstract class MapEntryBase implements Map.Entry {
    /** The kind of the subclass that built the entry; the base class does not read it. */
    public final int kind;

    public MapEntryBase(int kind) {
        this.kind = kind;
    }

    @Override
    public abstract Object getKey();

    @Override
    public abstract Object getValue();

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry that = (Map.Entry) other;
        return Objects.equals(getKey(), that.getKey()) && Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
