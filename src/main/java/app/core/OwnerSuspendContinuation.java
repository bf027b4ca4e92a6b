/*
 * Continuation frame for a suspending call on its owner. It keeps locals in its fields across
 * suspension, and on resume it re-enters the owner's handle method with itself as the frame.
 */
package app.core;

public final class OwnerSuspendContinuation extends InterceptingContinuation {
    public ContinuationState3 cachedOwner;
    public SuspendHandler cachedFlow;
    public Object result;
    public int stateBits;
    public final ContinuationState3 owner;

    public OwnerSuspendContinuation(ContinuationState3 continuationState3, InterceptingContinuation interceptingContinuation) {
        super(interceptingContinuation);
        this.owner = continuationState3;
    }

    // Stores the result, marks the state as resumed and re-enters the owner's suspending call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is ORed in, so the lower bits that record where the call stopped stay
        // intact.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.handle(null, this);
    }
}
