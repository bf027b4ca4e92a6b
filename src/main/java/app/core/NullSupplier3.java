/*
 * Single shared Action whose invoke returns null on every call.
 */
package app.core;

public final class NullSupplier3 implements Action {
    public static final NullSupplier3 instance = new NullSupplier3();

    @Override
    public final Object invoke() {
        return null;
    }
}
