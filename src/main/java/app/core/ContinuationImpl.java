/*
 * Keeps the owner, a label and the last resumed result for one suspended call on SuspendOwner4, so
 * that resuming goes back into the owner's run method with this object.
 */
package app.core;

import java.io.IOException;

public final class ContinuationImpl extends InterceptingContinuation {
    public SuspendOwner4 caller;
    public BaseConnection collector;
    public LockHolder emitter;
    public Object result;
    public final SuspendOwner4 owner;
    public int label;

    public ContinuationImpl(SuspendOwner4 suspendOwner4, InterceptingContinuation continuation) {
        super(continuation);
        this.owner = suspendOwner4;
    }

    @Override
    public final Object invokeSuspend(Object result) throws IOException {
        this.result = result;
        // Sets the top bit of label before re-entering run, which receives null and this object,
        // so the saved label travels with the call.
        this.label |= 1 << 31;
        return this.owner.run(null, this);
    }
}
