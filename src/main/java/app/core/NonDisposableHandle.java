/*
 * A shared handle that does nothing: disposing it has no effect, cancel always returns false, and
 * it reports no parent job.
 */
package app.core;

public final class NonDisposableHandle implements Disposable, CoroutineJob {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final boolean cancel(Throwable th) {
        return false;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final Job getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
