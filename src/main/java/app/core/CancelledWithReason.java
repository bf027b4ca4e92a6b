package app.core;

import java.util.concurrent.CancellationException;

/**
 * Keeps the timeout handle that caused the cancellation. The field is transient, so it is dropped
 * on serialization.
 */
public final class CancelledWithReason extends CancellationException {
    public final transient TimeoutCoroutine reason;

    public CancelledWithReason(String message, TimeoutCoroutine timeoutHandle) {
        super(message);
        this.reason = timeoutHandle;
    }
}
