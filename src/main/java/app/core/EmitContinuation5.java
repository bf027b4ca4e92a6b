/*
 * Resume point for TransformCollector.emit: it stores the resumed value, sets the top bit of
 * result, and calls emit again with a null value and itself.
 */
package app.core;

public final class EmitContinuation5 extends ContinuationBase {
    public Object resultValue;
    public int result;
    public final TransformCollector owner;

    public EmitContinuation5(TransformCollector owner, CoroutineContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        this.result |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
