package app.core;

import kotlin.jvm.functions.Function0;

/**
 * Function without arguments returning a result (Kotlin's Function0 shape); most implementations
 * return the Unit value.
 */
public interface Action {
    Object invoke();
}
