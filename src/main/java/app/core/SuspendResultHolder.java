/*
 * Resumes a suspended RemoteCaller.sendRequest call: invokeSuspend stores the incoming result,
 * sets the top bit of label, and calls sendRequest again with this holder; a COROUTINE_SUSPENDED
 * return passes through, and any other value is wrapped in a ResultBox.
 */
package app.core;

public final class SuspendResultHolder extends ContinuationBase {
    public Object result;
    public int label;
    public final RemoteCaller owner;

    public SuspendResultHolder(RemoteCaller remoteCaller, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = remoteCaller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objSendRequest = this.owner.sendRequest((Object) null, (ContinuationBase) this);
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        return objSendRequest == suspendState ? objSendRequest : new ResultBox(objSendRequest);
    }
}
