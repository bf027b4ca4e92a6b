/*
 * Continuation wrapper that handles thread context around resuming its delegate and keeps a saved
 * pair of context and state per thread in a ThreadLocal. saveThreadContext records a pair.
 * completeResume exits that pair, then enters the delegate's context and resumes it.
 * restoreThreadContext clears the slot and tells the caller whether to exit the context itself.
 */
package app.core;

public final class ThreadLocalCoroutine extends ScopedContinuation {
    public final ThreadLocal threadLocalState = new ThreadLocal<>();
    private volatile boolean threadLocalIsSet;

    public ThreadLocalCoroutine(Continuation2 delegate, ContextChain context) {
        // The marker element is added to the context only when absent, so it is never stacked
        // twice.
        super(delegate, context.get(ThreadContextMarker.INSTANCE) == null ? context.plus(ThreadContextMarker.INSTANCE) : context);
        if (!(delegate.getContext().get(FileTransferUtils.signatureFactory) instanceof CachePolicy)) {
            Object state = Analytics.enterContext(context, null);
            Analytics.exitContext(context, state);
            saveThreadContext(context, state);
        }
    }

    /**
     * Returns false only when a pair was saved at some point and this thread's slot is already
     * empty; the slot is removed either way. completeResume skips its own exitContext when the
     * restored coroutine returns false.
     */
    public final boolean restoreThreadContext() {
        boolean z = false;
        if (this.threadLocalIsSet && this.threadLocalState.get() == null) {
            z = true;
        }
        this.threadLocalState.remove();
        return !z;
    }

    public final void saveThreadContext(ContextChain context, Object obj) {
        this.threadLocalIsSet = true;
        this.threadLocalState.set(new Pair2(context, obj));
    }

    @Override
    public final void completeResume(Object obj) {
        ContextChain context;
        ThreadLocalCoroutine threadLocal = null;
        if (this.threadLocalIsSet) {
            Pair2 saved = (Pair2) this.threadLocalState.get();
            if (saved != null) {
                Analytics.exitContext((ContextChain) saved.first, saved.second);
            }
            this.threadLocalState.remove();
        }
        Object result = AppContextHolder.unwrapResult(obj);
        Continuation2 delegate = this.continuation;
        ContextChain context2 = delegate.getContext();
        Object state = Analytics.enterContext(context2, null);
        // A coroutine to restore is looked up only when entering produced a state other than
        // NO_STATE.
        if (state != Analytics.NO_STATE) {
            threadLocal = Analytics.findCoroutineToRestore(delegate, context2, state);
        }
        try {
            this.continuation.resumeWith(result);
        } catch (Throwable th) {
            // On failure the context is exited under the same rule as on success, then the
            // exception is rethrown.
            if (threadLocal == null || threadLocal.restoreThreadContext()) {
                Analytics.exitContext(context2, state);
            }
            throw th;
        }
        if (threadLocal != null && !threadLocal.restoreThreadContext()) {
            return;
        }
        context = context2;
        Analytics.exitContext(context, state);
    }
}
