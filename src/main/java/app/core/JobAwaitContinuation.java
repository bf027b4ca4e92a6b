/*
 * Awaits job, reports "AwaitContinuation" from A(), and picks the failure cause from the value
 * that job.N() returns.
 */
package app.core;

public final class JobAwaitContinuation extends w80 {
    public final zo2 job;

    public JobAwaitContinuation(Continuation2 delegate, zo2 job) {
        super(1, delegate);
        this.job = job;
    }

    @Override
    public final String A() {
        return "AwaitContinuation";
    }

    /**
     * The cause is chosen in this order: a non-null d() of a to2 value, then a HandledFailure's
     * cause, otherwise parent.k().
     */
    @Override
    public final Throwable o(zo2 parent) {
        Object state = this.job.N();
        if (state instanceof to2) {
            Throwable d = ((to2) state).d();
            if (d != null) {
                return d;
            }
        }
        if (state instanceof HandledFailure) {
            return ((HandledFailure) state).cause;
        }
        return parent.k();
    }
}
