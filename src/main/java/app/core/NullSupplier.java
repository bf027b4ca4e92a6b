/*
 * A MessageSource whose get returns null on every call.
 */
package app.core;

public final class NullSupplier implements MessageSource {
    @Override
    public final Object get() {
        return null;
    }
}
