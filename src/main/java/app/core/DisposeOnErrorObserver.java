/*
 * A job-scoped handler that disposes the wrapped DisposableRef when an error is reported, and
 * returns false from continueOnError for every error.
 */
package app.core;

public final class DisposeOnErrorObserver extends JobScopedTask {
    public final DisposableRef disposable;

    public DisposeOnErrorObserver(DisposableRef disposable) {
        this.disposable = disposable;
    }

    @Override
    public final boolean continueOnError() {
        return false;
    }

    @Override
    public final void onError(Throwable e) {
        this.disposable.dispose();
    }
}
