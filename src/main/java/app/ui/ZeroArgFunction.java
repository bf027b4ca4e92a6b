package app.ui;

import app.core.Action;

/** A function without arguments (Kotlin's Function0 shape): invoke() gives its result. */
public interface ZeroArgFunction extends Action {
}
