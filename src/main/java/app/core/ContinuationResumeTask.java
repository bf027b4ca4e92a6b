/*
 * When its job reports an error, it ignores the throwable and resumes the stored continuation with
 * UnitValue.INSTANCE. It reports itself as not recoverable.
 */
package app.core;

public final class ContinuationResumeTask extends JobScopedTask {
    public final Continuation2 continuation;

    public ContinuationResumeTask(Continuation2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onError(Throwable th) {
        this.continuation.resumeWith(UnitValue.INSTANCE);
    }

    @Override
    public boolean isRecoverable() {
        return false;
    }
}
