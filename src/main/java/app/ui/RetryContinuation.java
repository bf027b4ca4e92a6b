/*
 * Resumes suspendFlow with this continuation: it stores the resumed value, sets the sign bit of
 * label, and calls the owner again.
 */
package app.ui;
import app.core.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SuspendOwner owner;

    public RetryContinuation(SuspendOwner suspendOwner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.suspendFlow(null, null, this);
    }
}
