/*
 * RootNode attached to a ParentJob whose handles returns false for every Throwable.
 */
package app.core;

public final class ErrorSuppressor extends RootNode {
    @Override
    public final boolean handles(Throwable t) {
        return false;
    }

    public ErrorSuppressor(ParentJob job) {
        super(job);
    }
}
