package app.ui;

import app.core.ResultCallback2;

/**
 * A callback of one value (the shape of Kotlin's Function1) under the name app.ui calls it by; it
 * is an app.core.ResultCallback2, so it can be handed to code that takes that type.
 */
public interface ValueCallback extends ResultCallback2 {
}
