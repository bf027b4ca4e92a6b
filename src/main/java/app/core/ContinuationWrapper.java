/*
 * Serves as the resumable frame for a suspending function of `SuspendOwner4`. When resumed, it
 * stores the outcome in `result`, sets a flag bit in `state` and calls back into the parent's
 * `continueWith`, passing itself.
 */
package app.core;

public final class ContinuationWrapper extends InterceptingContinuation {
    public SuspendOwner4 owner;
    public BaseConnection context;
    public LockHolder dispatcher;
    public Object result;
    public int state;
    public final SuspendOwner4 parent;

    public ContinuationWrapper(SuspendOwner4 suspendOwner4, InterceptingContinuation interceptingContinuation) {
        super(interceptingContinuation);
        this.parent = suspendOwner4;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as being resumed, as distinct from a first call.
        this.state |= Integer.MIN_VALUE;
        return this.parent.continueWith(null, this);
    }
}
