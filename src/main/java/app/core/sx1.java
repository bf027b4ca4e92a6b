package app.core;

import kotlin.jvm.functions.Function2;

/**
 * Function of two arguments (Kotlin's Function2 under its shortened name; the same type as ResultCallback4).
 */
public interface sx1 extends ResultCallback4 {
    Object invoke(Object first, Object second);
}
