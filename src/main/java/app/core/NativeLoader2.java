/*
 * Loading this class calls RegistryHolder.getInstance() from its static initializer.
 */
package app.core;

public final class NativeLoader2 implements MessageParser {
    static {
        RegistryHolder.getInstance();
    }
}
