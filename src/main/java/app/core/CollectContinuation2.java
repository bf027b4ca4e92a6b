/*
 * Resumption step for a flow collection: invokeSuspend stores the resumed result, sets the top bit
 * of label, and calls flow.collect again with this continuation.
 */
package app.core;

public final class CollectContinuation2 extends InterceptingContinuation {
    public final FlowOperator2 flow;
    public Object result;
    public int label;
    public FlowOperator2 currentFlow;
    public li1 currentCollector;
    public CollectContinuation2(FlowOperator2 flow, Continuation2 continuation) {
        super(continuation);
        this.flow = flow;
    }
    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return flow.collect(null, this);
    }
}
