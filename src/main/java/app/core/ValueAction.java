package app.core;

/**
 * A callback of one value (Kotlin's Function1).
 */
public interface ValueAction {
    Object invoke(Object value);
}
