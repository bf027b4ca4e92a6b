/*
 * Continuation used while TransformCollector.emit is suspended: on resume it stores the delivered
 * result, sets the sign bit of label, and calls emit again with a null value and itself.
 */
package app.core;

public final class EmitContinuation8 extends InterceptingContinuation {

    public Object result;

    public int label;

    public final TransformCollector collector;

    public EmitContinuation8(TransformCollector collector, Continuation2 completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
