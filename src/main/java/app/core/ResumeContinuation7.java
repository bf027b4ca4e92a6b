/*
 * Continuation for ThrowableUtils.consumeChannelSuspending. Resuming stores the value in result,
 * ORs Integer.MIN_VALUE into resultState, and calls that function again with null, null, false and
 * this object.
 */
package app.core;

public final class ResumeContinuation7 extends InterceptingContinuation {
    public ChannelCursor channel;
    public ChannelLike session;
    public CollectorSink collector;
    public boolean flag;
    public Object result;
    public int resultState;

    public ResumeContinuation7(Continuation2 continuation) {
        super(continuation);
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return ThrowableUtils.consumeChannelSuspending((ChannelCursor) null, (ChannelLike) null, false, this);
    }
}
