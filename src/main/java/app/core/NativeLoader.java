/*
 * Loading this class runs its static initializer, which obtains the RegistryProvider instance.
 */
package app.core;

public final class NativeLoader implements MessageParser {
    static {
        RegistryProvider.getInstance();
    }
}
