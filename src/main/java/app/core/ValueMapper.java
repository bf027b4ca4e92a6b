package app.core;

/**
 * A function of one argument (Kotlin's Function1, so it can be handed to the stdlib helpers).
 */
public interface ValueMapper extends kotlin.jvm.functions.Function1 {
    Object invoke(Object value);
}
