/*
 * Abstract base whose two constructors both call the HolderBase constructor with 0, so the flags
 * argument has no effect.
 */
package app.core;

public abstract class BaseHolder extends HolderBase {
    public BaseHolder() {
        super(0);
    }

    public BaseHolder(int flags) {
        super(0);
    }
}
