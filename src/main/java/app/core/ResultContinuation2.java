/*
 * Holds the resume state of a suspending Analytics.track call. On resume it stores the result,
 * sets the sign bit of label and calls track again with itself.
 */
package app.core;

public final class ResultContinuation2 extends InterceptingContinuation {
    public ResultHolder2 state;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Analytics.track(null, null, this);
    }

    public ResultContinuation2(Continuation2 coroutineContinuation2) {
        super(coroutineContinuation2);
    }
}
