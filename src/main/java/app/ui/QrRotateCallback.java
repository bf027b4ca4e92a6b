package app.ui;

import app.core.TriFunction;
import app.core.TripleCallback;

/**
 * A three-argument result callback (Kotlin's Function3): invoke(outcome, value, message), e.g.
 * (success, new QR image url, server message) or (ticket id, SLA hours, error message). It is also
 * the app.core TriFunction and TripleCallback of the same shape, so it can be handed to code that
 * takes either.
 */
public interface QrRotateCallback extends TriFunction, TripleCallback {
}
