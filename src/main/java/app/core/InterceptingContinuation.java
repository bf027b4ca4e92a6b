/*
 * Caches an intercepted form of this continuation. The first call to intercepted() looks up the
 * interceptor entry stored in the context under FileTransferUtils.signatureFactory, asks it to
 * wrap this continuation, and keeps the result. releaseIntercepted() hands that wrapper back to
 * the same interceptor and then sets the cache to EmptyContinuation.ALREADY_COMPLETED. After a
 * release the cache is no longer null, so a later intercepted() returns that marker and does not
 * intercept again.
 */
package app.core;

/**
 * Continuation that looks up its interceptor in its context and caches the intercepted instance.
 */
public abstract class InterceptingContinuation extends ContinuationBase {
    /**
     * Either null (nothing cached yet), this (no interceptor applied), a wrapper from the
     * interceptor, or the completed marker after release.
     */
    private transient Continuation2 intercepted;
    private final ContextChain _context;

    public InterceptingContinuation(Continuation2 coroutineContinuation2) {
        // A null completion gives a null context, which makes getContext() fail on its first call.
        this(coroutineContinuation2, coroutineContinuation2 != null ? coroutineContinuation2.getContext() : null);
    }

    @Override
    public ContextChain getContext() {
        ContextChain contextChain = this._context;
        // Fails here with a NullPointerException when the context was never set, instead of
        // returning null to callers.
        contextChain.getClass();
        return contextChain;
    }

    public final Continuation2 intercepted() {
        Continuation2 coroutineContinuation2 = this.intercepted;
        if (coroutineContinuation2 == null) {
            ContextChain context = getContext();
            KeyedEntry entry = context.get(FileTransferUtils.signatureFactory);
            if (entry != null) {
                coroutineContinuation2 = ((ContinuationInterceptor) entry).interceptContinuation(this);
                if (coroutineContinuation2 == null) {
                    // An interceptor that returns null is treated like no interceptor, so this
                    // continuation itself is cached.
                    coroutineContinuation2 = this;
                }
            } else {
                coroutineContinuation2 = this;
            }
            this.intercepted = coroutineContinuation2;
        }
        return coroutineContinuation2;
    }

    @Override
    public void releaseIntercepted() {
        Continuation2 coroutineContinuation2 = this.intercepted;
        // Only a real wrapper is handed back; if nothing was cached, or this itself was cached,
        // there is nothing to release.
        if (!(coroutineContinuation2 == null || coroutineContinuation2 == this)) {
            ContextChain context = getContext();
            KeyedEntry entry = context.get(FileTransferUtils.signatureFactory);
            if (entry != null) {
                ((ContinuationInterceptor) entry).releaseInterceptedContinuation(coroutineContinuation2);
            } else {
                throw null;
            }
        }
        this.intercepted = EmptyContinuation.ALREADY_COMPLETED;
    }

    public InterceptingContinuation(Continuation2 coroutineContinuation2, ContextChain contextChain) {
        super(coroutineContinuation2);
        this._context = contextChain;
    }
}
