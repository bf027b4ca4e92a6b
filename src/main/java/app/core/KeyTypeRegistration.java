/*
 * Does all its work once, in the static initializer: it builds a map holding one KeyPrimitive
 * entry, checking that no primitive class is registered twice, then registers the default key
 * manager with KeyManagerStore and, only when CryptoPolicy reports no restriction, a type manager
 * for KeyMessage.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

// Registers the key managers when the class is loaded.
public abstract class KeyTypeRegistration {

    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
        KeyTypeEntry[] entries = {new KeyTypeEntry(KeyPrimitive.class, 8)};
        HashMap map = new HashMap<>();
        KeyTypeEntry first = entries[0];
        boolean containsKey = map.containsKey(first.primitiveClass);
        Class primitiveClass = first.primitiveClass;
        if (!containsKey) {
            map.put(primitiveClass, first);
            Class registeredClass = entries[0].primitiveClass;
            Collections.unmodifiableMap(map);
            int configNameField = ConfigProto.CONFIG_NAME_FIELD_NUMBER;
            try {
                if (false) {
                    throw (GeneralSecurityException) null;
                }
                KeyManagerStore.registerManager(DefaultKeyManager.INSTANCE);
                // Under a restricted policy only the default manager is registered and KeyMessage
                // gets no type manager.
                if (!CryptoPolicy.isRestricted()) {
                    Object defaults = KeyManagerSpec.DEFAULT;
                    KeyTypeEntry[] managerEntries = {new KeyTypeEntry(KeyPrimitive.class, 8)};
                    KeyManagerStore.registerTypeManager(new KeyManagerSpec(KeyMessage.class, managerEntries, 8), true);
                }
            } catch (GeneralSecurityException e) {
                // Wrapping makes the class fail to load; later uses of it then get
                // NoClassDefFoundError.
                throw new ExceptionInInitializerError(e);
            }
        } else {
            Failures.illegalArgument(StringBuilders.appendClassName(primitiveClass,
                    new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
        }
    }
}
