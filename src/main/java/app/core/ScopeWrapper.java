/*
 * Holds a fixed ContextChain and returns it as its coroutine context. toString shows it in
 * CoroutineScope(coroutineContext=…) form.
 */
package app.core;

public final class ScopeWrapper implements HasCoroutineContext {
    public final ContextChain context;

    public ScopeWrapper(ContextChain contextChain) {
        this.context = contextChain;
    }

    @Override // app.core.HasCoroutineContext
    public final ContextChain getCoroutineContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }
}
