/*
 * Runs as a timer task for a coroutine: it builds a timeout message from timeMillis and hands it,
 * with this coroutine, to cancelWith. nameString appends the limit.
 */
package app.core;

public final class TimeoutCoroutine extends ScopedCoroutine implements Runnable {
    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, InterceptingContinuation interceptingContinuation) {
        super(interceptingContinuation, interceptingContinuation.getContext());
        this.timeMillis = timeMillis;
    }

    @Override
    public final String nameString() {
        return super.nameString() + "(timeMillis=" + this.timeMillis + ')';
    }

    @Override // java.lang.Runnable
    public final void run() {
        DelayResolver.resolve(context);
        // For a timeMillis of 1500, the message reads "Timed out waiting for 1500 ms".
        String str = "Timed out waiting for " + this.timeMillis + " ms";
        cancelWith(new CancelledWithReason(str, this));
    }
}
