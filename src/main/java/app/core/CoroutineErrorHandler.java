/*
 * Exception-handling context element: the owner constructor registers it under the shared
 * error-handler key with kind 0, the key constructor uses the given key with kind 1, and
 * handleException only reads kind.
 */
package app.core;

public final class CoroutineErrorHandler extends AbstractContextElement implements ExceptionHandler {
    public final int kind;

    public CoroutineErrorHandler(final HandlerOwner owner) {
        super(ErrorHandlerKey.KEY);
        this.kind = 0;
    }

    private void swallowError(final Throwable e) {}

    private void dropError(final Throwable e) {}

    @Override
    public final void handleException(final Throwable arg1) {
        final int kind = this.kind;
    }

    public CoroutineErrorHandler(final ContextKey key) {
        super(key);
        this.kind = 1;
    }
}
