package app.core;

import kotlin.jvm.functions.Function0;

/**
 * A function without arguments, under the name some screens' action classes implement: it is
 * {@link Action} (Kotlin's Function0 shape), so these actions go wherever an Action is taken.
 */
public interface NoArgFunction extends Action {
}
