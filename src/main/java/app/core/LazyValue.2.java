package app.core;

/**
 * Read access to a value, plus a check whether it is already set up.
 */
public interface LazyValue {
    Object getValue();

    boolean isInitialized();
}
