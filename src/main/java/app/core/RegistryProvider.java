/*
 * Holds one RegistryProvider for the process, created lazily on first getInstance. It prefers the
 * instance returned by a static getEmptyRegistry method on RegistryFactory.registryClass, found by
 * reflection, and otherwise uses a plain default instance made when the class loads.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public final class RegistryProvider {
    public static volatile RegistryProvider instance;
    public static final RegistryProvider emptyInstance;

    /**
     * Double-checked locking: the volatile read skips the lock once instance is set, and the
     * second read inside the lock keeps two racing threads from storing two instances.
     */
    public static RegistryProvider getInstance() {
        RegistryProvider registryProvider = instance;
        if (registryProvider != null) {
            return registryProvider;
        }
        synchronized (RegistryProvider.class) {
            RegistryProvider registryProvider2 = instance;
            if (registryProvider2 != null) {
                return registryProvider2;
            }
            RegistryProvider registryProvider3 = null;
            Class cls = RegistryFactory.registryClass;
            if (cls != null) {
                try {
                    // A null class, any reflection exception or a null return leaves the default
                    // in place; because instance is always set to a non-null value, the reflective
                    // lookup runs at most once.
                    registryProvider3 = (RegistryProvider) cls.getDeclaredMethod("getEmptyRegistry", null).invoke(null, null);
                } catch (Exception e) {
                    // faellt unten auf emptyInstance zurueck
                }
            }
            if (registryProvider3 == null) {
                registryProvider3 = emptyInstance;
            }
            instance = registryProvider3;
            return registryProvider3;
        }
    }

    static {
        RegistryProvider registryProvider = new RegistryProvider();
        Map map = Collections.EMPTY_MAP;
        emptyInstance = registryProvider;
    }
}
