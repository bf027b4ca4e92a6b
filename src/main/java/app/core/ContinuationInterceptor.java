package app.core;

/**
 * Wraps continuations and releases the wrapped ones afterwards.
 */
public interface ContinuationInterceptor extends KeyedEntry {
    public abstract Continuation2 interceptContinuation(Continuation2 continuation);

    /**
     * Takes back a continuation that interceptContinuation returned, once it is no longer needed.
     */
    public abstract void releaseInterceptedContinuation(Continuation2 continuation);
}
