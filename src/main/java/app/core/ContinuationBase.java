package app.core;

import java.io.Serializable;

/**
 * Base of the compiled suspend-function state machines (Kotlin's BaseContinuationImpl):
 * resumeWith runs invokeSuspend and, once a step completes instead of suspending, resumes the
 * completion with its outcome. A chain of such continuations is unrolled in a loop, not by
 * recursion. A thrown exception completes the step with a {@link FailureResult}.
 */
public abstract class ContinuationBase implements Continuation2, Serializable {
    public final Continuation2 completion;

    public ContinuationBase(Continuation2 completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    /** Called once the step has completed; InterceptingContinuation releases its interceptor here. */
    public void releaseIntercepted() {
    }

    @Override
    public ContextChain getContext() {
        return this.completion.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        ContinuationBase current = this;
        Object param = result;
        while (true) {
            Continuation2 completion = current.completion;
            if (completion == null) {
                throw new IllegalStateException("Trying to resume continuation without completion");
            }
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == SuspendState.COROUTINE_SUSPENDED) {
                    return;
                }
            } catch (Throwable exception) {
                outcome = new FailureResult(exception);
            }
            current.releaseIntercepted();
            if (completion instanceof ContinuationBase) {
                current = (ContinuationBase) completion;
                param = outcome;
            } else {
                completion.resumeWith(outcome);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
