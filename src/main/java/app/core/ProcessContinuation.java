/*
 * Holds the saved locals and the resume point for a suspended SuspendOwner.process call, and
 * re-enters that method when resumed. invokeSuspend stores the value it was resumed with and sets
 * the sign bit of label, leaving the lower bits unchanged. It then calls process with placeholder
 * arguments and this object, so process reads its state back from these fields.
 */
package app.core;

public final class ProcessContinuation extends InterceptingContinuation {

    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public boolean Z$0;
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public ProcessContinuation(SuspendOwner suspendOwner, InterceptingContinuation interceptingContinuation) {
        super(interceptingContinuation);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, false, null, this);
    }
}
