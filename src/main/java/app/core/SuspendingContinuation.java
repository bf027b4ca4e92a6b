/*
 * A continuation that, when resumed, stores the result, marks label and passes itself back to its
 * owner's process method with a null first argument.
 */
package app.core;

public final class SuspendingContinuation extends InterceptingContinuation {

    public final SuspendHandler owner;
    public int label;
    public SuspendHandler firstStage;
    public ContinuationState3 secondStage;
    public Object result;

    public SuspendingContinuation(SuspendHandler owner, InterceptingContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR changes only the top bit and keeps the lower bits, so label 1 becomes 0x80000001.
        this.label |= 0x80000000;
        return this.owner.process(null, this);
    }
}
