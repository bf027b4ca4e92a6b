/*
 * Resumes a suspended continuation on whatever thread runs it. run installs the continuation's
 * context on the current thread and takes the stored result. It resumes with a cancellation
 * failure when the mode requires a job check and the job is inactive, and otherwise with the
 * stored failure or value. The thread context is restored on both exit paths. Any throwable
 * escaping this is wrapped and passed to the context's exception handler instead of propagating.
 */
package app.core;

import java.util.concurrent.CancellationException;
import ft.DialogHelper;

public abstract class ResumableTask extends TimedTask {
    /**
     * Modes 1 and 2 make run check the job before resuming; any other value skips the check.
     */
    public int resumeMode;

    public ResumableTask(int mode) {
        super(0L, false);
        this.resumeMode = mode;
    }

    public void onCancellation(CancellationException exception) {
    }

    /**
     * Stored state counts as a failure only when it is a HandledFailure, whose cause is returned;
     * any other object means success.
     */
    public Throwable getExceptionalResult(Object object) {
        HandledFailure failure = object instanceof HandledFailure ? (HandledFailure) object : null;
        return failure != null ? failure.cause : null;
    }

    public Object getSuccessfulResult(Object object) {
        return object;
    }

    public abstract Continuation2 getDelegate();

    public abstract Object takeState();

    public final void handleFatalException(Throwable cause) {
        FailureError error = new FailureError(
                "Fatal exception in coroutines machinery for " + this
                        + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
                cause
        );
        AppContextHolder.handleException(this.getDelegate().getContext(), error);
    }

    @Override
    public final void run() {
        try {
            Continuation2 continuation = this.getDelegate();
            // The delegate must be a DispatchedContinuation; any other type fails this cast and
            // ends in handleFatalException.
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            Continuation2 continuation2 = dispatched.delegate;
            Object object = dispatched.value;
            ContextChain coroutineContext = continuation2.getContext();
            Object threadUpdateState = Analytics.updateThreadContext(coroutineContext, object);
            // The undispatched context is set up only when updating the thread context returned a
            // real state.
            ThreadLocalCoroutine threadLocalCoroutine = threadUpdateState != Analytics.UNDEFINED ? Analytics.updateUndispatchedContext(continuation2, coroutineContext, threadUpdateState) : null;

            try {
                ContextChain context = continuation2.getContext();
                Object invocationResult = this.takeState();
                Throwable thrown = this.getExceptionalResult(invocationResult);
                Job job = null;

                // Cancellation is checked only for successful results, so a stored failure is
                // delivered even if the job was cancelled.
                if (thrown == null) {
                    boolean enabled = this.resumeMode == 1 || this.resumeMode == 2;
                    if (enabled) {
                        job = (Job) context.get(DialogHelper.eventFactory);
                    }
                }

                if (job != null && !job.isActive()) {
                    CancellationException cancellationException = job.getCancellationException();
                    this.onCancellation(cancellationException);
                    continuation2.resumeWith(AppHelpers3.toFailure(cancellationException));
                } else {
                    if (thrown != null) {
                        continuation2.resumeWith(new ResultFailure(thrown));
                    } else {
                        continuation2.resumeWith(this.getSuccessfulResult(invocationResult));
                    }
                }
            } catch (Throwable throwable) {
                // The context is restored unless a thread-local coroutine declines it, then the
                // throwable goes on to the outer handler.
                if (threadLocalCoroutine == null || threadLocalCoroutine.restoreThreadContext()) {
                    Analytics.restoreContext(coroutineContext, threadUpdateState);
                }
                throw throwable;
            }

            if (threadLocalCoroutine == null || threadLocalCoroutine.restoreThreadContext()) {
                Analytics.restoreContext(coroutineContext, threadUpdateState);
            }
        } catch (Throwable throwable) {
            this.handleFatalException(throwable);
        }
    }
}
