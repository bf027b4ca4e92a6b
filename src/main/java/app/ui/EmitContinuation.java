/*
 * Holds the suspended state of ValueEmitter.emit: on resume it stores the result, sets the sign
 * bit of label and calls emit again with itself.
 */
package app.ui;

public final class EmitContinuation extends yv0 {
    public Object result;
    public ValueEmitter collector;
    public Object pending;
    public final ValueEmitter this$0;
    public int label;

    public EmitContinuation(ValueEmitter emitter, wv0 continuation) {
        super(continuation);
        this.this$0 = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
