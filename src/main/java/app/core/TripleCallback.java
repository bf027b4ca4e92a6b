package app.core;

/**
 * A callback of three arguments (Kotlin's Function3): invoke returns its result or Unit.
 */
public interface TripleCallback {
    Object invoke(Object first, Object second, Object third);
}
