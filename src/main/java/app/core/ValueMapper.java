package app.core;

/**
 * A function of one argument (Kotlin's Function1).
 */
public interface ValueMapper {
    Object invoke(Object value);
}
