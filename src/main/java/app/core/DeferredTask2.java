/*
 * Bundles a pending task's owner, key, argument, dispatcher and success, failure and cancel
 * callbacks. It also keeps a mutable index and state that cancel reads to undo whatever
 * registration the task holds.
 */
package app.core;

public final class DeferredTask2 {
    public int index;
    public final Object argument;
    public final ArityContinuation dispatcher;
    public final Object key;
    public final TripleParamFunction onCancel;
    public final TripleParamFunction onFailure;
    public final TripleParamFunction onSuccess;
    public final SuspendOwner3 owner;
    public Object state;

    public DeferredTask2(SuspendOwner3 owner, Object key, TripleParamFunction onSuccess, TripleParamFunction onFailure, Mention mention, ArityContinuation dispatcher, TripleParamFunction onCancel) {
        this.owner = owner;
        this.key = key;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.argument = mention;
        this.dispatcher = dispatcher;
        this.onCancel = onCancel;
        // The index begins at -1 until changed, and cancel passes it to a Segment as it is.
        this.index = -1;
    }

    /**
     * How cancel acts depends on the state: a Segment is told of cancellation with this index and
     * the owner's context, and a Disposable is disposed. Anything else, null included, is ignored.
     */
    public final void cancel() {
        Object state = this.state;
        if (state instanceof Segment) {
            ((Segment) state).onCancellation(this.index, this.owner.context);
            return;
        }
        Disposable disposable = state instanceof Disposable ? (Disposable) state : null;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
