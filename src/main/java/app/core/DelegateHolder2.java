/*
 * Holds one ConfigHolder2 reference, fixed at construction and publicly readable.
 */
package app.core;

public final class DelegateHolder2 {
    public final ConfigHolder2 delegate;

    public DelegateHolder2(ConfigHolder2 delegate) {
        this.delegate = delegate;
    }
}
