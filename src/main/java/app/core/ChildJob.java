/*
 * Links a job to its parent. cancel forwards the cause to getJob().childCancelled, cancelParent
 * hands getJob() to the stored job's parentCancelled, and isCancellable is always true.
 */
package app.core;

public final class ChildJob extends JobScopedTask implements CoroutineJob {
    public final BaseJob job;

    public ChildJob(BaseJob job) {
        this.job = job;
    }

    @Override
    public final boolean cancel(Throwable th) {
        return getJob().childCancelled(th);
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final void cancelParent(Throwable th) {
        this.job.parentCancelled(getJob());
    }
}
