/*
 * Provides one shared read-only empty map: AbstractMap derives size, get and containsKey from the
 * always-empty entry set, so lookups find nothing and put throws UnsupportedOperationException.
 */
package app.ui;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/** The empty read-only map (Kotlin's emptyMap(), EmptyMap.INSTANCE). */
public final class EmptyValue extends AbstractMap<Object, Object> implements Serializable {
    public static final EmptyValue INSTANCE = new EmptyValue();

    /**
     * Private constructor: callers use INSTANCE.
     */
    private EmptyValue() {
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        return Collections.emptySet();
    }

    @Override
    public String toString() {
        return "{}";
    }
}
