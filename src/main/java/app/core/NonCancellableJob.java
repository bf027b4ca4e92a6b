/*
 * A job that is always active and cannot be cancelled, shared as the single instance built in the
 * static block with DialogHelper.eventFactory as its key. Cancelling does nothing, start reports
 * false, and registering a handler or a child returns w84.b without keeping the argument. F, k and
 * q throw instead of returning, because the job stays active.
 */
package app.core;


import ft.DialogHelper;
import java.util.concurrent.CancellationException;

public final class NonCancellableJob extends AbstractContextElement implements no2
{
    public static final NonCancellableJob instance;

    public NonCancellableJob(final ContextKey contextKey) {
        super(contextKey);
    }

    @Override
    public final kotlin.sequences.Sequence F() {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final Disposable I(final boolean b, final boolean b2, final ActivityActionFunction activityActionFunction) {
        return w84.b;
    }

    @Override
    public final void a(final CancellationException ex) {
    }

    @Override
    public final CoroutineJob f(final ChildJobEntry child) {
        return w84.b;
    }

    @Override
    public final Disposable h(final ValueTransform c) {
        return w84.b;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final CancellationException k() {
        throw new IllegalStateException("This job is always active");
    }

    @Override
    public final Object q(final InterceptingContinuation qr) {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final boolean start() {
        return false;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }

    static {
        instance = new NonCancellableJob(DialogHelper.eventFactory);
    }
}
