package app.core;

/**
 * Function of two arguments returning a result (Kotlin's Function2 shape).
 */
public interface BiCallback {
    Object invoke(Object first, Object second);
}
