/*
 * Wraps a FlowSource and forwards the state-flow operations to it. It adds a setter that reports
 * the new and previous value to an optional listener. Its tracked getter stores this adapter in
 * ThreadFlags.threadValue when the current thread's flag passes the check.
 */
package app.core;

public final class MutableStateAdapter implements MutableStateFlowCompat {

    public final FlowSource state;

    public final ResultCallback4 listener;

    public MutableStateAdapter(FlowSource state, ResultCallback4 listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public boolean tryEmit(Object o) {
        // Setting the value cannot fail here, so tryEmit reports success every time.
        state.setValue(o);
        return true;
    }

    @Override
    public WaitQueueAccessor getSubscriptionCount() {
        return state.getSubscriptionCount();
    }

    @Override
    public Object collect(li1 flowCollector, Continuation2 continuation) {
        state.collect(flowCollector, continuation);
        return SuspendState.COROUTINE_SUSPENDED;
    }

    @Override
    public boolean compareAndSet(Object expect, Object update) {
        return state.compareAndSet(expect, update);
    }

    @Override
    public void resetReplayCache() {
        state.resetReplayCache();
        // The delegate does not return normally.
        throw null;
    }

    @Override
    public Object emit(Object o, Continuation2 continuation) {
        state.emit(o, continuation);
        return UnitValue.INSTANCE;
    }

    public final Object getValueTracked(kotlin.reflect.KProperty propertyRef) {
        // When threadFlag is TRUE for this thread, the adapter records itself in threadValue
        // before the value is returned.
        if (nn2.b(ThreadFlags.threadFlag.get(), Boolean.TRUE)) {
            ThreadFlags.threadValue.set(this);
        }
        return state.getValue();
    }

    public final void setValueNotifying(Object value, kotlin.reflect.KProperty propertyRef) {
        FlowSource state = this.state;
        // The old value is read before the set, so the listener receives (new, old). With a null
        // listener the value is still set but no one is told.
        Object prev = state.getValue();
        state.setValue(value);
        ResultCallback4 cb = listener;
        if (cb != null) {
            cb.invoke(value, prev);
        }
    }

    @Override
    public Object getValue() {
        return state.getValue();
    }

    @Override
    public void setValue(Object paramObject) {
        state.setValue(paramObject);
    }
}
