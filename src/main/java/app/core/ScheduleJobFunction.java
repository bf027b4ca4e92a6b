/*
 * One-argument function that restarts a job on each call. It cancels the job stored in the shared
 * holder and replaces it with a new launch of a DelayedCall built from delayMillis, the block and
 * the latest value.
 */
package app.core;

public final class ScheduleJobFunction extends ArityLambda implements ValueTransform {
    public final ResultHolder2 jobHolder;
    public final ScopeWrapper context;
    public final long delayMillis;
    public final ResultCallback4 block;

    public ScheduleJobFunction(ResultHolder2 jobHolder, ScopeWrapper context, long delayMillis, ResultCallback4 block) {
        super(1);
        this.jobHolder = jobHolder;
        this.context = context;
        this.delayMillis = delayMillis;
        this.block = block;
    }

    // Cancels the previously scheduled job and launches a new delayed one
    @Override
    public Object invoke(Object value) {
        ResultHolder2 jobHolder = this.jobHolder;
        JobHandle previous = (JobHandle) jobHolder.value;
        // The first call has nothing to cancel. Each later call cancels the earlier job before
        // launching, so the holder tracks at most one job.
        if (previous != null) {
            ((CancellableJob) previous).cancel(null);
        }

        ResultCallback4 block = this.block;
        long delayMillis = this.delayMillis;
        DelayedCall call = new DelayedCall(delayMillis, block, value, null);
        // The new handle replaces the old one, so the next call cancels this job.
        jobHolder.value = RuntimeHelpers.launch(this.context, null, call, 3);
        return UnitValue.INSTANCE;
    }
}
