/*
 * Continuation that resumes SuspendOwner.suspendCall: it stores the resumed result, sets the top
 * bit of label and calls suspendCall again with null arguments and itself as the continuation.
 */
package app.core;

public final class SuspendContinuation11 extends InterceptingContinuation {
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public SuspendContinuation11(SuspendOwner suspendOwner, InterceptingContinuation interceptingContinuation) {
        super(interceptingContinuation);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.suspendCall(null, null, this);
    }
}
