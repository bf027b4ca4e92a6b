package app.core;

/**
 * Function of three arguments (Kotlin's Function3 under its shortened name; the same type as TripleParamFunction).
 */
public interface tx1 extends TripleParamFunction {
    Object invoke(Object first, Object second, Object third);
}
