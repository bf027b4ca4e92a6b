/*
 * A read-only view over a MutableStateHolder. Value reads and collection go straight to the
 * holder, and only buffer adds its own logic.
 */
package app.core;

/**
 * Reicht Lesen und Sammeln an den gekapselten Zustand weiter.
 */
public final class DelegatingStateFlow implements ValueHolder, Collector, SharedFlowSource {
    public final ValueHolder delegate;

    public DelegatingStateFlow(MutableStateHolder delegate) {
        this.delegate = delegate;
    }

    @Override public Object collect(FlowCollector flowCollector, Continuation2 coroutineContinuation2) {
        return delegate.collect(flowCollector, coroutineContinuation2);
    }

    @Override public Object getValue() {
        return delegate.getValue();
    }

    @Override
    public Collector buffer(ContextChain coroutineContext, int capacity, BufferOverflowPolicy onBufferOverflow) {
        // Returns itself only with DROP_OLDEST and a capacity of 0, 1 or -2. For example, capacity
        // 64 with DROP_OLDEST goes to AppContextHolder.fuseFlow, as does any capacity with another
        // policy.
        return (((capacity < 0 || capacity >= 2) && capacity != -2) || onBufferOverflow != BufferOverflowPolicy.DROP_OLDEST)
                ? AppContextHolder.fuseFlow(this, coroutineContext, capacity, onBufferOverflow)
                : this;
    }
}
