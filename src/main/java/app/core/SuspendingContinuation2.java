/*
 * On resume, stores the result, sets the sign bit of label and calls AppUtils3.withDelay again
 * with zero delay, passing itself.
 */
package app.core;

public final class SuspendingContinuation2 extends InterceptingContinuation {
    public Object result;
    public int label;

    public SuspendingContinuation2(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AppUtils3.withDelay(0L, null, this);
    }

}
