/*
 * Continuation for a suspended load of ResumeSource: invokeSuspend stores the result, sets the
 * sign bit of state, and calls load again, returning the suspend marker or wrapping the value in
 * Outcome.
 */
package app.ui;

import app.core.ContinuationBase;

public final class ResumeContinuation2 extends ContinuationBase {
    public Object result;
    public int state;
    public final ResumeSource delegate;

    public ResumeContinuation2(ResumeSource source, ContinuationBase continuation) {
        super(continuation);
        this.delegate = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        Object value = this.delegate.load(null, this);
        if (value == SuspendMarker.COROUTINE_SUSPENDED) {
            return value;
        }
        return new Outcome(value);
    }
}
