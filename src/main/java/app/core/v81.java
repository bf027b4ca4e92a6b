package app.core;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 * The shared empty, read-only map (Kotlin's EmptyMap under its shortened name).
 */
public final class v81 extends AbstractMap<Object, Object> implements Serializable {
    public static final v81 b = new v81();

    private v81() {
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        return Collections.emptySet();
    }

    @Override
    public String toString() {
        return "{}";
    }

    private Object readResolve() {
        return b;
    }
}
