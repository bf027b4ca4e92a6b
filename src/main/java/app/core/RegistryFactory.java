package app.core;

/**
 * Looks up, once, the full protobuf extension registry class, as protobuf-lite's
 * ExtensionRegistryFactory does. Null when only the lite runtime is present; the registries then
 * fall back to their empty instance.
 */
public final class RegistryFactory {
    public static final Class<?> registryClass = reflectRegistryClass();

    private RegistryFactory() {
    }

    private static Class<?> reflectRegistryClass() {
        try {
            return Class.forName("com.google.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
