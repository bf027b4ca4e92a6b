package app.ui;

import app.core.Action;

/** A callback without arguments (Kotlin's Function0 shape): invoke() gives its result. */
public interface NoArgCallback extends Action {
}
