/*
 * Runs a ValueTransform once as a suspend step. In state 0 it calls block with this continuation,
 * in state 1 it returns the resumed value, and any later resume reports that the coroutine already
 * completed.
 */
package app.core;

public final class SuspendBlock extends RestrictedSuspendContinuation {
    public int state;
    public final ValueTransform block;

    public SuspendBlock(ValueTransform block, Continuation2 coroutineContinuation2) {
        super(coroutineContinuation2);
        this.block = block;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.state;
        if (i == 0) {
            this.state = 1;
            // Each step rethrows a failed result before using it, so a failure never reaches block
            // or the caller as a value.
            AppHelpers3.throwIfFailure(obj);
            return this.block.invoke(this);
        } else if (i == 1) {
            this.state = 2;
            AppHelpers3.throwIfFailure(obj);
            return obj;
        } else {
            MultiTypeHandler.throwIllegalStateMessage("This coroutine had already completed");
            return null;
        }
    }
}
