/*
 * On resume, stores the result, sets the sign bit of state and calls function.runRequest again
 * with itself. A suspension signal is passed on as is; any other result is wrapped in a ResultBox.
 */
package app.core;

public final class WrappedContinuation extends InterceptingContinuation {

    public WrappedContinuation(RemoteCaller function, InterceptingContinuation completion) {
        super(completion);
        this.function = function;
    }
    public final RemoteCaller function;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object aObj) {
        this.result = aObj;
        this.state |= Integer.MIN_VALUE;
        Object objRunRequest = this.function.runRequest(null, this);
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        // The suspension marker must be returned unwrapped so the caller sees that work is still
        // pending.
        if (objRunRequest == suspended) {
            return suspended;
        }
        return new ResultBox(objRunRequest);
    }
}
