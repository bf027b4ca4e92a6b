package app.core;

import kotlin.jvm.functions.Function0;

/**
 * Function without arguments (Kotlin's Function0 under its shortened name; the same type as Action).
 */
public interface cx1 extends Action {
    Object invoke();
}
