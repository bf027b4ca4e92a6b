/*
 * Continuation that resumes LiveSession.execute. It stores the result, sets the label's top bit,
 * and calls execute again with itself and null for the other arguments.
 */
package app.core;

public final class SuspendingCall extends InterceptingContinuation {
    public Object result;
    public int label;
    public final LiveSession owner;

    public SuspendingCall(LiveSession liveSession, InterceptingContinuation continuation) {
        super(continuation);
        this.owner = liveSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, null, null, this);
    }
}
