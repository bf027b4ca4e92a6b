package app.core;

/**
 * A supplier of one value (Kotlin's () -> T, Guava/Java Supplier shape).
 */
public interface ValueProvider2 {
    Object get();
}
