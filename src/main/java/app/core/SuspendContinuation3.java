/*
 * Continuation for a suspending call on SuspendOwner2: on resume it stores the result, sets the
 * top bit of label, and re-enters owner.execute with itself.
 */
package app.core;

public final class SuspendContinuation3 extends ContinuationBase {
    public Object result;
    public int label;
    public final SuspendOwner2 owner;

    public SuspendContinuation3(SuspendOwner2 suspendOwner2, ContinuationBase continuation) {
        super(continuation);
        this.owner = suspendOwner2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
