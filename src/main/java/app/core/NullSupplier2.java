/*
 * A supplier that returns null on every call.
 */
package app.core;

public final class NullSupplier2 implements MessageSource {
    @Override
    public final Object get() {
        return null;
    }
}
