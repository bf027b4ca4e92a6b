/*
 * Runs a two-argument suspend block once, as a small state machine. On the first call it checks
 * the incoming result for failure, verifies that the block takes two arguments, and invokes it
 * with receiver and with itself as the continuation. If the block suspended, the next call returns
 * the resumed result; any call after that throws.
 */
package app.core;

import androidx.annotation.NonNull;

public final class SuspendBlockRunner extends RestrictedSuspendContinuation {
    public final ResultCallback4 block;
    public final Continuation2 receiver;
    public int label;
    public SuspendBlockRunner(Continuation2 completion, Continuation2 receiver, ResultCallback4 block) {
        super(completion);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public Object invokeSuspend(@NonNull Object obj) {
        int state = this.label;
        if (state == 0) {
            this.label = 1;
            ResultKt.throwIfFailure(obj);
            ResultCallback4 resultCallback4 = this.block;
            AppUtils4.checkFunctionArity(2, resultCallback4);
            return resultCallback4.invoke(this.receiver, this);
        }
        if (state == 1) {
            this.label = 2;
            ResultKt.throwIfFailure(obj);
            return obj;
        }
        MultiTypeHandler.throwIllegalStateMessage("This coroutine had already completed");
        return null;
    }
}
