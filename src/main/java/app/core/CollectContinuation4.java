/*
 * Holds the suspended state of a DataFlow.collect call. Resuming stores the delivered value and
 * re-enters collect with this object, which then continues from label.
 */
package app.core;

public final class CollectContinuation4 extends InterceptingContinuation {
    public Object result;
    public int label;
    public CollectorRef collectorRef;
    public final DataFlow flow;

    public CollectContinuation4(DataFlow flow, Continuation2 continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells collect() that this is a resumption
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
