/*
 * Carries the suspended state of NetworkTask.invoke2: on resumption it stores the result, sets the
 * sign bit of label and calls invoke2 again with itself and a null first argument.
 */
package app.core;

public final class SuspendContinuation10 extends InterceptingContinuation {
    public NetworkTask sourceRef;
    public TextStreamInfo sourceState;
    public String tag;
    public Object result;
    public int label;
    public final NetworkTask owner;

    public SuspendContinuation10(NetworkTask owner, InterceptingContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke2(null, this);
    }
}
