/*
 * Continuation state for a suspending call to AppUtils2.withTimeoutOrNull. On resume it stores the
 * result, sets the sign bit of label and calls that function again with itself as the
 * continuation.
 */
package app.core;

import app.ui.AppUtils2;

public final class ResultContinuation extends InterceptingContinuation {
    public Object result;
    public int label;
    public ResultHolder2 state;

    public ResultContinuation(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AppUtils2.withTimeoutOrNull(0L, null, this);
    }
}
