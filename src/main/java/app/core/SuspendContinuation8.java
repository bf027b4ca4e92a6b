/*
 * Stores the resumed value in result and sets the top bit of label. It then re-enters
 * runSuspending on the owning RuntimeHelpers, passing this continuation as its state.
 */
package app.core;

public final class SuspendContinuation8 extends ContinuationBase {
    public AsyncResult deferred;
    public Object result;
    public final RuntimeHelpers this$0;
    public int label;

    public SuspendContinuation8(RuntimeHelpers runtimeHelpers, ContinuationBase continuationBase) {
        super(continuationBase);
        this.this$0 = runtimeHelpers;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runSuspending(this);
    }
}
