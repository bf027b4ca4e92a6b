/*
 * Adapts Continuation2 to SelectionListener by passing each onSelected call to the delegate with
 * its segment and index unchanged.
 */
package app.core;

public final class DelegatingStateListener implements SelectionListener {
    public final Continuation2 delegate;

    public DelegatingStateListener(Continuation2 continuation2) {
        this.delegate = continuation2;
    }

    @Override
    public final void onSelected(Segment segment, int i) {
        this.delegate.onSelected(segment, i);
    }
}
