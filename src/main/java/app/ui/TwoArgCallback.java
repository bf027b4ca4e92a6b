package app.ui;

import app.core.ResultCallback4;

/**
 * A two-argument function (Kotlin's Function2): invoke(first, second) gives its result. It is the
 * app.core.ResultCallback4 of the same shape, so it can be handed to code that takes that type.
 */
public interface TwoArgCallback extends ResultCallback4 {
    Object invoke(Object first, Object second);
}
