/*
 * Exposes a mutable value flow through read-only flow types: collection and the current value pass
 * straight to the wrapped flow.
 */
package app.ui;

import app.core.ValueCollector;

public final class FlowDelegate implements ValueFlow, DataFlow, MergeableFlow {
    public final ValueFlow delegate;

    public FlowDelegate(MutableValueFlow stateFlow) {
        this.delegate = stateFlow;
    }

    /**
     * Example: capacity 0, 1 or -2 with DROP_OLDEST returns this; capacity 5, or any other
     * overflow mode, goes to FlowOps.fuseValueFlow.
     */
    @Override
    public final DataFlow fuse(ExecutionContext context, int i, OverflowMode overflowMode) {
        // A small or default buffer that drops the oldest value changes nothing for a value flow
        return (i < 0 || i >= 2) && i != -2 || overflowMode != OverflowMode.DROP_OLDEST ? FlowOps.fuseValueFlow(this, context, i, overflowMode) : this;
    }

    @Override
    public final Object collect(ValueCollector collector, Resumption resumption) {
        return this.delegate.collect(collector, resumption);
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }
}
