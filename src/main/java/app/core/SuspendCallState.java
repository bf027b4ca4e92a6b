/*
 * State object for a suspended call handled by ContinuationState3. The public fields keep local
 * values across suspension points. invokeSuspend stores the resumed value and hands control back
 * to the owner's resume method with this object.
 */
package app.core;

public final class SuspendCallState extends ContinuationBase {
    public ContinuationState3 session;
    public SessionParams callState;
    public ImageLoadRequest request;
    public Object presenter;
    public CacheOptions client;
    public NoOpListener listener;
    public int step;
    public Object result;
    public int label;
    public final ContinuationState3 owner;

    public SuspendCallState(ContinuationState3 state, ContinuationBase continuation) {
        super(continuation);
        this.owner = state;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before re-entry; resume reads result and label from this
        // object, not from its own arguments.
        this.label |= 0x80000000;
        return owner.resume(null, null, null, null, null, this);
    }
}
