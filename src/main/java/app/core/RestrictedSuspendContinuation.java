/*
 * Continuation base restricted to EmptyContext.instance: the constructor rejects a completion with
 * any other context, and getContext always returns that context.
 */
package app.core;

public abstract class RestrictedSuspendContinuation extends ContinuationBase {
    public RestrictedSuspendContinuation(Continuation2 completion) {
        super(completion);
        // A null completion passes, and the check compares by identity.
        if (completion != null && completion.getContext() != EmptyContext.instance) {
            MultiTypeHandler.throwIllegalArgumentMessage("Coroutines with restricted suspension must have EmptyCoroutineContext");
            throw null;
        }
    }

    @Override
    public ContextChain getContext() {
        return EmptyContext.instance;
    }
}
