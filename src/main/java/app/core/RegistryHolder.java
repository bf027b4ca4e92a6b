/*
 * Lazily resolves one shared registry with double-checked locking: the first caller calls a static
 * getEmptyRegistry method reflectively on the class RegistryFactory names, and falls back to the
 * built-in empty holder when no class is set, the call throws or it returns null.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public final class RegistryHolder {
    public static volatile RegistryHolder instance;
    public static final RegistryHolder empty;

    static {
        RegistryHolder registryHolder = new RegistryHolder();
        Map map = Collections.EMPTY_MAP;
        empty = registryHolder;
    }

    public static RegistryHolder getInstance() {
        // The volatile read lets later callers skip the lock; the second read inside the lock
        // keeps two threads from both resolving.
        RegistryHolder registryHolder = instance;
        if (registryHolder != null) {
            return registryHolder;
        }
        synchronized (RegistryHolder.class) {
            registryHolder = instance;
            if (registryHolder == null) {
                Class<?> cls = RegistryFactory.registryClass;
                if (cls != null) {
                    try {
                        registryHolder = (RegistryHolder) cls.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke((Object) null, new Object[0]);
                    } catch (Exception e) {
                    }
                } else {
                    registryHolder = null;
                }
                if (registryHolder == null) {
                    registryHolder = empty;
                }
                instance = registryHolder;
            }
        }
        return registryHolder;
    }
}
