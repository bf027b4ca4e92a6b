/*
 * Combines two sources into one Collector. collect wraps the three-parameter transform in a
 * CombineTransform, then passes both sources, the downstream collector and the completion to
 * Analytics.combineInternal.
 */
package app.core;

public final class CombinedFlow implements Collector {
    public final Collector first;
    public final Collector second;
    public final TripleParamFunction transform;

    public CombinedFlow(StateSource first, StateSource second, TripleParamFunction transform) {
        this.first = first;
        this.second = second;
        this.transform = transform;
    }

    @Override
    public final Object collect(ValueCollector collector, Continuation2 completion) {
        Collector[] flows = new Collector[]{this.first, this.second};
        CombineTransform combineTransform = new CombineTransform(this.transform, null, 1);
        Object result = Analytics.combineInternal(completion, collector, NullSupplier3.instance, combineTransform, flows);
        // The suspension marker is passed back unchanged so the caller can suspend; any other
        // result from combineInternal is reported as UnitValue.INSTANCE.
        return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }
}
