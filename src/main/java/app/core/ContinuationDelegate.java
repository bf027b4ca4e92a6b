/*
 * Wraps a Continuation2 that waits on a LockHolder, forwarding selection, cancellation, context
 * and completion to it unchanged. The two resume paths also clear the holder's owner field through
 * LockHolder.ownerUpdater, and each attaches an extra cancellation handler bound to the holder and
 * this wrapper.
 */
package app.core;

public final class ContinuationDelegate implements CancellableContinuation, SelectionListener {
    public final LockHolder owner;
    public final Continuation2 delegate;

    public ContinuationDelegate(LockHolder mutex, Continuation2 delegate) {
        this.owner = mutex;
        this.delegate = delegate;
    }

    @Override
    public final void onSelected(Segment node, int i) {
        this.delegate.onSelected(node, i);
    }

    @Override
    public final boolean cancel(Throwable th) {
        return this.delegate.cancel(th);
    }

    @Override
    public final ContextChain getContext() {
        return this.delegate.getContext();
    }

    /**
     * The owner is cleared only when the delegate accepted the resume and returned a non-null
     * token. A null token means the resume did not happen, so ownership is left as it was.
     */
    @Override
    public final Mention tryResume(Object d, TripleParamFunction tripleParamFunction) {
        UnitValue dVar = (UnitValue) d;
        LockHolder mutex = this.owner;
        ChannelCallback additionalOnCancellation = new ChannelCallback(mutex, this);
        Mention token = this.delegate.tryResumeWithHandler(dVar, additionalOnCancellation);
        if (token != null) {
            LockHolder.ownerUpdater.set(mutex, null);
        }
        return token;
    }

    @Override
    public final void resume(Object obj, TripleParamFunction tripleParamFunction) {
        LockHolder.ownerUpdater.set(this.owner, null);
        ResponseHandler4 additionalOnCancellation = new ResponseHandler4(this.owner, this);
        this.delegate.resumeWithHandler(additionalOnCancellation, UnitValue.INSTANCE);
    }

    @Override
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }

    @Override
    public final void completeResume(Object d) {
        this.delegate.completeResume(d);
    }
}
