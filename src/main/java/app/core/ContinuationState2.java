/*
 * Holds the suspended state of SuspendOwner.resume, namely its step label, result and saved
 * references, and re-enters that method when the coroutine resumes.
 */
package app.core;

public final class ContinuationState2 extends InterceptingContinuation {
    public int label;
    public SuspendOwner delegate;
    public Object result;
    public StateHolder owner;

    public ContinuationState2(Continuation2 coroutineContinuation2) {
        super(coroutineContinuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set before resume is re-entered, and resume is given only this object to
        // continue from.
        this.label |= 0x80000000;
        return SuspendOwner.resume(null, null, null, null, null, this);
    }
}
