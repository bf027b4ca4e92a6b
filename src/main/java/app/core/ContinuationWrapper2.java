/*
 * Wraps a continuation so it reports a different context. resumeWith passes straight to the
 * delegate and getContext returns the stored chain. getCallerFrame exposes the delegate only when
 * the delegate is itself a CallerFrame, and otherwise returns null.
 */
package app.core;

public final class ContinuationWrapper2 implements Continuation2, CallerFrame {
    public final Continuation2 delegate;
    public final ContextChain context;

    public ContinuationWrapper2(Continuation2 continuation2, ContextChain contextChain) {
        this.delegate = continuation2;
        this.context = contextChain;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        if (this.delegate instanceof CallerFrame) {
            return (CallerFrame) this.delegate;
        }
        return null;
    }

    @Override
    public final ContextChain getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
