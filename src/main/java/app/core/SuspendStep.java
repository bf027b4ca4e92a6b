/*
 * Holds the resume state of a LiveSession.execute call. When resumed, invokeSuspend saves the
 * result and sets the sign bit of state. It then re-enters execute with this object as the last
 * argument and null for the other three.
 */
package app.core;

/** Continuation state for a suspending call of LiveSession. */
public final class SuspendStep extends InterceptingContinuation {
    public Object result;
    public int state;
    public final LiveSession owner;

    public SuspendStep(LiveSession liveSession, InterceptingContinuation completion) {
        super(completion);
        this.owner = liveSession;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, null, this);
    }
}
