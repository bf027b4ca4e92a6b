/*
 * Holds one int fixed at construction, and each invoke() call returns that same value boxed as an
 * Integer.
 */
package app.core;

public final class ConstantIntSupplier implements Action {
    public final int value;

    public ConstantIntSupplier(int i) {
        this.value = i;
    }

    @Override
    public final Object invoke() {
        return this.value;
    }
}
