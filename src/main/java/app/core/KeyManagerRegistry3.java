/*
 * Registers key managers, key formats, primitive managers and raw key templates once, when the
 * class is first initialized. The static block builds a one-entry table keyed by key class and
 * then calls registerAll. A duplicate key class would instead be reported through
 * Errors.illegalArgument. registerAll writes into three shared registries: KeyRegistry,
 * KeyManagerRegistry.instance and PrimitiveRegistry.instance. It always adds the HMAC and core
 * entries, and adds the versioned set only when FeatureChecks.isEnabled() returns false.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class KeyManagerRegistry3 {
    static {
        KeyTypeEntry[] entries = {new KeyTypeEntry(StreamCipher2.class, 10)};
        HashMap hashMap = new HashMap();
        KeyTypeEntry keyTypeEntry = entries[0];
        // The map was just created, so with this single entry the check passes and registration
        // runs.
        if (!hashMap.containsKey(keyTypeEntry.keyClass)) {
            hashMap.put(keyTypeEntry.keyClass, keyTypeEntry);
            Class cls = entries[0].keyClass;
            Collections.unmodifiableMap(hashMap);
            int fieldNumber = ConfigConstants.CONFIG_NAME_FIELD_NUMBER;
            try {
                registerAll();
            } catch (GeneralSecurityException e) {
                // A static initializer cannot throw a checked exception, so a registration failure
                // is wrapped and the class fails to initialize.
                throw new ExceptionInInitializerError(e);
            }
        } else {
            Errors.illegalArgument(AppHelpers5.appendCanonicalName(keyTypeEntry.keyClass, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
        }
    }

    public static void registerAll() throws GeneralSecurityException {
        KeyRegistry.register(MacKeyManager.instance);
        KeyRegistry.register(PrimitiveFactory.PRIMITIVE_FACTORY);
        KeyRegistry.registerKeyManager(new Preferences(), true);
        KeyManagerRegistry registry = KeyManagerRegistry.instance;
        registry.addKeyManager(TinkHmacConstants.keyManager);
        registry.addKeyFormat(TinkHmacConstants.keyFormat);
        registry.addPrimitiveManager(TinkHmacConstants.primitiveManager);
        registry.addRawKeyTemplate(TinkHmacConstants.rawKeyTemplate);
        PrimitiveRegistry primitiveRegistry = PrimitiveRegistry.instance;
        primitiveRegistry.register(Preferences.CORE_ENTRY);
        // The versioned entries go into the same registry instances as the core ones above; they
        // are skipped when the feature check reports enabled.
        if (!FeatureChecks.isEnabled()) {
            KeyTypeEntry[] entries = {new KeyTypeEntry(StreamCipher2.class, 0)};
            KeyRegistry.registerKeyManager(new Preferences(VersionedParams.class, entries, 0), true);
            registry.addKeyManager(VersionedConstants.keyManager);
            registry.addKeyFormat(VersionedConstants.keyFormat);
            registry.addPrimitiveManager(VersionedConstants.primitiveManager);
            registry.addRawKeyTemplate(VersionedConstants.rawKeyTemplate);
            primitiveRegistry.register(Preferences.OPTIONAL_ENTRY);
        }
    }
}
