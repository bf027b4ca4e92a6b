/*
 * Each query and removal override first checks the argument's runtime type against the types for
 * the instance's kind. On a mismatch it answers false, null or the supplied default without
 * consulting the map. Eviction happens through removeEldestEntry, which LinkedHashMap calls after
 * each insertion.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LinkedHashMap with a size limit. Kind 0 holds String keys and Bitmap values and keeps at most
 * 32 entries. Other kinds hold Integer keys and CachedResponse values and keep at most 200. The third
 * constructor argument picks access order; with true the eldest entry is the least recently used.
 */
public final class BoundedLinkedCache extends LinkedHashMap {
    /**
     * Every value other than 0 behaves the same, selecting the Integer/CachedResponse types and
     * the 200 limit.
     */
    public final int kind;

    /**
     * i, f and z go straight to LinkedHashMap as initial capacity, load factor and access order;
     * i2 becomes kind.
     */
    public BoundedLinkedCache(int i, float f, boolean z, int i2) {
        super(i, f, z);
        this.kind = i2;
    }

    public final boolean containsKey(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return super.containsKey((String) obj);
                }
                return false;
            default:
                if (obj instanceof Integer) {
                    return super.containsKey((Integer) obj);
                }
                return false;
        }
    }

    public final boolean containsValue(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof Bitmap) {
                    return super.containsValue((Bitmap) obj);
                }
                return false;
            default:
                if (obj instanceof CachedResponse) {
                    return super.containsValue((CachedResponse) obj);
                }
                return false;
        }
    }

    public final Object get(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return (Bitmap) super.get((String) obj);
                }
                return null;
            default:
                if (obj instanceof Integer) {
                    return (CachedResponse) super.get((Integer) obj);
                }
                return null;
        }
    }

    /**
     * A wrong-typed key returns obj2 unchanged, even when obj2 is not of the value type. With a
     * matching key, a default of the wrong value type throws ClassCastException at the cast.
     */
    public final Object getOrDefault(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return (Bitmap) super.getOrDefault((String) obj, (Bitmap) obj2);
                }
                return obj2;
            default:
                if (obj instanceof Integer) {
                    return (CachedResponse) super.getOrDefault((Integer) obj, (CachedResponse) obj2);
                }
                return obj2;
        }
    }

    /**
     * Removes only when both key and value fit the kind's types and the stored mapping is equal;
     * any other pair returns false.
     */
    public final boolean remove(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                if ((obj instanceof String) && (obj2 instanceof Bitmap)) {
                    return super.remove((String) obj, (Bitmap) obj2);
                }
                return false;
            default:
                if ((obj instanceof Integer) && (obj2 instanceof CachedResponse)) {
                    return super.remove((Integer) obj, (CachedResponse) obj2);
                }
                return false;
        }
    }

    /**
     * LinkedHashMap calls this after each put. Adding the 33rd bitmap makes size 33, which is more
     * than 32, so the eldest entry is dropped and 32 remain. The other kind trims on its 201st
     * entry.
     */
    public final boolean removeEldestEntry(Map.Entry entry) {
        switch (this.kind) {
            case 0:
                return size() > 32;
            default:
                return size() > 200;
        }
    }

    /**
     * Returns the removed value, or null both when the key is absent and when its type does not
     * fit the kind.
     */
    @Override
    public final Object remove(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return (Bitmap) super.remove((String) obj);
                }
                return null;
            default:
                if (obj instanceof Integer) {
                    return (CachedResponse) super.remove((Integer) obj);
                }
                return null;
        }
    }
}
