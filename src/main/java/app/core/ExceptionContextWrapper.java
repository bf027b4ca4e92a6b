/*
 * Each of the four ContextChain operations returns whatever the wrapped delegate returns, so the
 * wrapper adds no entries of its own. Its public exception field is the only data it adds.
 */
package app.core;

/** Context that delegates every operation to another context and carries a thrown exception. */
public final class ExceptionContextWrapper implements ContextChain {
    public final ContextChain delegate;
    public final Throwable exception;

    @Override // app.core.ContextChain
    public final Object fold(Object obj, ResultCallback4 resultCallback4) {
        return this.delegate.fold(obj, resultCallback4);
    }

    @Override // app.core.ContextChain
    public final KeyedEntry get(ContextKey contextKey) {
        return this.delegate.get(contextKey);
    }

    @Override // app.core.ContextChain
    public final ContextChain minusKey(ContextKey contextKey) {
        return this.delegate.minusKey(contextKey);
    }

    /**
     * The result comes from the delegate, so the combined chain no longer holds this wrapper or
     * its exception.
     */
    @Override // app.core.ContextChain
    public final ContextChain plus(ContextChain contextChain) {
        return this.delegate.plus(contextChain);
    }

    public ExceptionContextWrapper(ContextChain contextChain, Throwable th) {
        this.delegate = contextChain;
        this.exception = th;
    }
}
