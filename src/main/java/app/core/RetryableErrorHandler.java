/*
 * Exception handler that treats AbortException as cancelling the parent and sends every other
 * error to the base class's default rule.
 */
package app.core;

public final class RetryableErrorHandler extends ExceptionHandlerBase {
    public RetryableErrorHandler(Continuation2 continuation, ContextChain contextChain) {
        super(continuation, contextChain);
    }

    @Override
    public final boolean cancelsParent(Throwable error) {
        if (error instanceof AbortException) {
            return true;
        }
        return defaultCancelsParent(error);
    }
}
