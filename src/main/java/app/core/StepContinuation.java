/*
 * Saved state for a suspended StepProcessor.process call. On resume it stores the result, sets
 * label's top bit to mark a resumed call, and re-enters process with itself.
 */
package app.core;

public final class StepContinuation extends InterceptingContinuation {
    public StepValue saved;
    public int label;
    public final StepProcessor owner;
    public Object result;

    public StepContinuation(StepProcessor owner, InterceptingContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
