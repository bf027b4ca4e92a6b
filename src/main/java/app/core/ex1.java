package app.core;

import kotlin.jvm.functions.Function1;

/**
 * Function of one argument (Kotlin's Function1 under its shortened name; the same type as ValueTransform).
 */
public interface ex1 extends ValueTransform {
    Object invoke(Object arg);
}
