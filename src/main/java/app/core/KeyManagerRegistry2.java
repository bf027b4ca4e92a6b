/*
 * Loading the class runs a static block that builds two single-entry primitive maps, rejecting
 * duplicate primitive classes, and then registers key managers with KeyRegistry. A
 * GeneralSecurityException during registration is rethrown as an ExceptionInInitializerError, so
 * the class fails to load.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class KeyManagerRegistry2 {
    static {
        init:
        {
            KeyTypeEntry[] entries = new KeyTypeEntry[]{new KeyTypeEntry(KeyPrimitive.class, 2)};
            HashMap map = new HashMap<>();

            // Each primitive may only have one factory
            for (KeyTypeEntry entry : entries) {
                // If ErrorHelper.fail returns, the labeled break leaves the whole block, which
                // skips the second map and registerKeyManagers.
                if (map.containsKey(entry.primitiveClass)) {
                    ErrorHelper.fail(AppHelpers5.appendCanonicalName(entry.primitiveClass, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
                    break init;
                }

                map.put(entry.primitiveClass, entry);
            }

            if (entries.length > 0) {
                Class primitiveClass = entries[0].primitiveClass;
            }

            Collections.unmodifiableMap(map);
            KeyTypeEntry[] entries2 = new KeyTypeEntry[]{new KeyTypeEntry(KeyPrimitive.class, 5)};
            HashMap map2 = new HashMap<>();

            for (KeyTypeEntry entry2 : entries2) {
                if (map2.containsKey(entry2.primitiveClass)) {
                    ErrorHelper.fail(AppHelpers5.appendCanonicalName(entry2.primitiveClass, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
                    break init;
                }

                map2.put(entry2.primitiveClass, entry2);
            }

            if (entries2.length > 0) {
                Class primitiveClass2 = entries2[0].primitiveClass;
            }

            Collections.unmodifiableMap(map2);
            int configNameField = RegistryConfig.CONFIG_NAME_FIELD_NUMBER;

            try {
                registerKeyManagers();
            } catch (GeneralSecurityException e) {
                // Static initializers cannot throw checked exceptions, so the failure is wrapped.
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    /**
     * Writes the keyset factory first on every call. When FeatureChecks.isAvailable() is true it
     * stops there; otherwise it registers the two cipher key managers, each with a one-entry
     * primitive table, passing true to registerKeyManager.
     */
    public static void registerKeyManagers() throws GeneralSecurityException {
        KeyRegistry.write(PrimitiveFactory.KEYSET_FACTORY);
        if (FeatureChecks.isAvailable()) {
            return;
        }

        Object defaultWrapper = KeyTypeWrapper.DEFAULT;
        KeyTypeEntry[] entries = new KeyTypeEntry[]{new KeyTypeEntry(KeyPrimitive.class, 2)};
        KeyRegistry.registerKeyManager(new KeyTypeWrapper(CipherKeyManager.class, entries, 3), true);
        KeyTypeEntry[] entries2 = new KeyTypeEntry[]{new KeyTypeEntry(KeyPrimitive.class, 5)};
        KeyRegistry.registerKeyManager(new KeyTypeWrapper(CipherKeyManager2.class, entries2, 5), true);
    }
}
