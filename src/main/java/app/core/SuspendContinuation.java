/*
 * Resumption state for a suspending MessageDispatcher.process call: invokeSuspend stores the
 * result, sets the top bit of label and re-enters process with this continuation.
 */
package app.core;

public final class SuspendContinuation extends InterceptingContinuation {
    public final MessageDispatcher owner;
    public MessageDispatcher stateMachine;
    public Object result;
    public int label;

    public SuspendContinuation(MessageDispatcher dispatcher, InterceptingContinuation completion) {
        super(completion);
        this.owner = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.process(false, this);
    }
}
