/*
 * Runs block once with receiver as a resumable step, using label to tell the first call apart from
 * the resume that carries block's outcome.
 */
package app.core;

import kotlin.jvm.internal.TypeIntrinsics;

public final class CoroutineContinuation extends ContinuationBase {
    public int label;
    public final ResultCallback4 block;
    public final Continuation2 receiver;
    /** The context the coroutine runs in, given at creation. */
    public final ContextChain context;

    public CoroutineContinuation(Continuation2 completion, ContextChain context, ResultCallback4 block, Continuation2 receiver) {
        super(completion);
        this.context = context;
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final ContextChain getContext() {
        return this.context;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int label = this.label;
        // Label 0 moves to 1 before the call so that a resume lands in the next branch; a failed
        // incoming result is rethrown instead of being passed to block.
        if (label == 0) {
            this.label = 1;
            ResultKt.throwIfFailure(result);
            ResultCallback4 block = this.block;
            block.getClass();
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
            return block.invoke(this.receiver, this);
        } else if (label == 1) {
            this.label = 2;
            ResultKt.throwIfFailure(result);
            return result;
        } else {
            throw new IllegalStateException("This coroutine had already completed");
        }
    }
}
