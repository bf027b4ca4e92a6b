/*
 * Continuation used when collector.emit suspends: on resume it keeps the result in value and calls
 * emit again with itself, so emit can continue from its saved label instead of starting over.
 */
package app.core;

public final class EmitContinuation4 extends InterceptingContinuation {
    public final FlowCollectorWrapper collector;
    public int label;
    public Object value;
    public EmitContinuation4(FlowCollectorWrapper flowCollectorWrapper, Continuation2 continuation) {
        super(continuation);
        this.collector = flowCollectorWrapper;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.value = result;
        // sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
