/*
 * A LinkedHashMap with a mutable flag: clear, put, putAll and remove go through checkMutable once
 * the flag is off. put and putAll reject null keys and values. Equality and hashing compare byte[]
 * values by contents. EMPTY is a shared instance with the flag off, and copyMutable returns a copy
 * with the flag on.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableMap extends LinkedHashMap {
    public static final ImmutableMap EMPTY;
    public boolean mutable;

    static {
        ImmutableMap instance = new ImmutableMap();
        EMPTY = instance;
        instance.mutable = false;
    }

    public ImmutableMap() {
        this.mutable = true;
    }

    /**
     * Only the no-argument constructor sets mutable, so a map built here starts with the flag
     * false.
     */
    public ImmutableMap(Map map) {
        super(map);
    }

    /**
     * A byte array is hashed by contents, starting from its length, and 0 becomes 1: {1,2} gives
     * 2, then 63, then 1955. EnumNumbered values go to Preconditions2.throwUnsupported.
     */
    public static int hashOf(Object o) {
        if (o instanceof byte[]) {
            byte[] bytes = (byte[]) o;
            int length = bytes.length;
            int hash = length;
            for (byte b : bytes) {
                hash = (hash * 31) + b;
            }
            return hash == 0 ? 1 : hash;
        }
        if (!(o instanceof EnumNumbered)) {
            return o.hashCode();
        }
        Preconditions2.throwUnsupported();
        return 0;
    }

    public void checkMutable() {
        if (this.mutable) {
            return;
        }
        Preconditions2.throwUnsupported();
    }

    public ImmutableMap copyMutable() {
        // An empty source gives a fresh instance, which the no-argument constructor makes mutable.
        if (isEmpty()) {
            return new ImmutableMap();
        }
        ImmutableMap copy = new ImmutableMap(this);
        copy.mutable = true;
        return copy;
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public Set entrySet() {
        // An empty map returns Collections.emptySet, which is read-only.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    public boolean equals(Object o) {
        if (!(o instanceof Map)) {
            return false;
        }
        Map map = (Map) o;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object other = map.get(entry.getKey());
            // Arrays.equals is used only when both values are byte arrays; otherwise equals is
            // called on this map's value.
            if (!(value instanceof byte[]) || !(other instanceof byte[])) {
                if (!value.equals(other)) {
                    return false;
                }
            } else if (!Arrays.equals((byte[]) value, (byte[]) other)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        int result = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            // A sum of key^value hashes does not depend on entry order, so equal maps hash alike.
            result += hashOf(entry.getKey()) ^ hashOf(entry.getValue());
        }

        return result;
    }

    @Override
    public Object put(Object key, Object value) {
        checkMutable();
        Charset charset = Charsets2.UTF_8;
        // getClass throws NullPointerException on a null key or value before anything is stored.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public void putAll(Map map) {
        checkMutable();
        // Every entry is checked before super.putAll, so a null partway through leaves this map
        // unchanged.
        for (Object key : map.keySet()) {
            Charset charset = Charsets2.UTF_8;
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override
    public Object remove(Object o) {
        checkMutable();
        return super.remove(o);
    }
}
