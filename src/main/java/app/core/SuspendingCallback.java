/*
 * Continuation for the suspend call AudioProcessingFlow.emitStarting. On resume it stores the
 * result, sets the sign bit of label and calls emitStarting again with itself.
 */
package app.core;

public final class SuspendingCallback extends InterceptingContinuation {
    public final AudioProcessingFlow owner;
    public int label;
    public Object result;

    public SuspendingCallback(AudioProcessingFlow owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.label |= Integer.MIN_VALUE;
        this.result = result;
        return this.owner.emitStarting(0, this);
    }
}
