/*
 * Resumes Worker2.runWork after a suspension: invokeSuspend stores the delivered result, sets
 * label's sign bit, re-enters runWork with itself, and wraps any non-suspended return in na0.
 */
package app.core;

public final class WorkerResultContinuation extends InterceptingContinuation {
    public final Worker2 owner; public int label; public Object result;
    public WorkerResultContinuation(Worker2 owner, InterceptingContinuation completion) { super(completion); this.owner = owner; }
    @Override public final Object invokeSuspend(Object result) {
        this.result = result; label |= Integer.MIN_VALUE;
        Object obj = this.owner.runWork(null,0,0L,this);
        if (obj == SuspendState.COROUTINE_SUSPENDED) return obj;
        return new na0(obj);
    }
}
