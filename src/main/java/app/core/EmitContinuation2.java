/*
 * Suspension state for FilterCollector.emit. It keeps the resume result, a label and saved locals
 * between suspensions, and on resume calls emit again, passing itself as the continuation.
 */
package app.core;

public final class EmitContinuation2 extends InterceptingContinuation {
    public Object result;
    public int label;
    public Object L$0;
    public FilterItem L$1;
    public final FilterCollector this$0;

    public EmitContinuation2(FilterCollector filterCollector, Continuation2 coroutineContinuation2) {
        super(coroutineContinuation2);
        this.this$0 = filterCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
