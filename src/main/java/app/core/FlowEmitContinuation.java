/*
 * Continuation for FilterCollector.emit: on resumption it stores the resume value in pending, sets
 * the sign bit of result, and calls emit again with itself.
 */
package app.core;

public final class FlowEmitContinuation extends ContinuationBase {
    public FilterCollector collector;
    public Object pending;
    public int result;
    public Object spilled;
    public final FilterCollector this$0;

    public FlowEmitContinuation(FilterCollector outer, Continuation2 continuation) {
        super(continuation);
        this.this$0 = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pending = obj;
        this.result = this.result | Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
