package app.core;

/**
 * A function of no arguments that produces a value (Kotlin's Function0).
 */
public interface ValueProducer {
    Object invoke();
}
