/*
 * Resumes the stored continuation on the stored thread source when run as a delayed task; j is
 * passed unchanged to DelayedTask2, and toString adds the continuation to DelayedTask2's own text.
 */
package app.core;

public final class DelayedResumeTask extends DelayedTask2 {
    public final Continuation2 continuation;
    public final ThreadSource  source;

    public DelayedResumeTask(ThreadSource threadSource, long j, Continuation2 continuation) {
        super(j);
        this.source       = threadSource;
        this.continuation = continuation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.continuation.resumeOn(this.source);
    }

    @Override
    public final String toString() {
        return super.toString() + this.continuation;
    }
}
