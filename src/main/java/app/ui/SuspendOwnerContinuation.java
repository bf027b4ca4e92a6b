/*
 * Keeps the suspended state of SuspendOwner.execute: the owner, a StateHolder, a ValueHolder, the
 * step label and the last result. invokeSuspend stores the result, sets label's sign bit and calls
 * execute again with itself.
 */
package app.ui;
import app.core.StateHolder;
import app.core.ValueHolder;
import app.core.ContinuationBase;

public final class SuspendOwnerContinuation extends ContinuationBase {
    public SuspendOwner L$0;
    public StateHolder L$1;
    public ValueHolder L$2;
    public Object result;
    public int label;
    public final SuspendOwner this$0;

    public SuspendOwnerContinuation(SuspendOwner owner, ContinuationBase completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, this);
    }
}
