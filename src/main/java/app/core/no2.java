package app.core;

import java.util.concurrent.CancellationException;

/**
 * The job of a coroutine (kotlinx.coroutines Job), as the app's coroutine runtime uses it:
 * an element of a ContextChain with a life cycle that can be cancelled, joined and watched.
 */
public interface no2 extends KeyedEntry {
    /** The child jobs. */
    kotlin.sequences.Sequence F();

    /** Registers a completion (or, with onCancelling, cancellation) handler. */
    Disposable I(boolean onCancelling, boolean invokeImmediately, ActivityActionFunction handler);

    /** Cancels the job with an optional cause. */
    void a(CancellationException cause);

    /** Attaches a child job. */
    CoroutineJob f(ChildJobEntry child);

    /** Registers a completion handler. */
    Disposable h(ValueTransform handler);

    boolean isActive();

    boolean isCancelled();

    /** The cause of the cancellation. */
    CancellationException k();

    /** Suspends until the job is complete. */
    Object q(InterceptingContinuation continuation);

    /** Starts a lazily started job; false when it was already started. */
    boolean start();

    /**
     * Removes a completion handler that was registered with I (JobSupport.removeNode). A job that
     * keeps no handler list, like NonCancellableJob, has nothing to remove.
     */
    default void unregister(JobScopedTask handler) {
    }
}
