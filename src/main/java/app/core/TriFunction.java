package app.core;

/**
 * A function of three arguments (Kotlin's Function3).
 */
public interface TriFunction {
    Object invoke(Object first, Object second, Object third);
}
