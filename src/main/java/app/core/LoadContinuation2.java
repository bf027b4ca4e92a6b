/*
 * Continuation for Worker2.doWork. Each resume stores the value in result, sets the top bit of
 * label and re-enters doWork with this object. Any return other than COROUTINE_SUSPENDED is
 * wrapped in a ResultBox.
 */
package app.core;

public final class LoadContinuation2 extends InterceptingContinuation {
    public int label;
    public Object result;
    public final Worker2 worker;

    public LoadContinuation2(Worker2 worker, InterceptingContinuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        obj = Worker2.doWork(this.worker, this);
        if (obj == SuspendState.COROUTINE_SUSPENDED) {
            return obj;
        }
        return new ResultBox(obj);
    }
}
