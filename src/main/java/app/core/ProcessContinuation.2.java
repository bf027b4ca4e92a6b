/*
 * Holds the suspend state of owner.process: saved locals, the last resumed result and the state
 * label.
 */
package app.core;

public final class ProcessContinuation extends ContinuationBase {

    public SuspendOwner4 savedOwner;

    public LockHolder lock;

    public SessionState state;

    public PendingRequest request;

    public Object result;

    public int label;

    public final SuspendOwner4 owner;

    public ProcessContinuation(SuspendOwner4 suspendOwner4, ContinuationBase completion) {
        super(completion);
        this.owner = suspendOwner4;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so process continues from the saved
        // label and does not start a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, null, this);
    }
}
