package app.core;

import java.util.concurrent.CancellationException;

/**
 * Keeps the timeout handle (the coroutine whose time ran out, as kotlinx.coroutines'
 * TimeoutCancellationException does) that caused the cancellation. The field is transient, so it
 * is dropped on serialization.
 */
public final class CancelledWithReason extends CancellationException {
    public final transient kotlinx.coroutines.Job reason;

    public CancelledWithReason(String message, kotlinx.coroutines.Job timeoutHandle) {
        super(message);
        this.reason = timeoutHandle;
    }
}
