/*
 * Holds the suspended state of SuspendOwner3.execute across resumptions: five object slots, a
 * flag, the step label and the last result. Resuming stores the result, sets label's sign bit and
 * calls execute again with this object.
 */
package app.ui;

import app.core.ContinuationBase;

public final class SuspendOwner3Continuation extends ContinuationBase {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public boolean Z$0;
    public int label;
    public final SuspendOwner3 this$0;
    public Object result;

    public SuspendOwner3Continuation(SuspendOwner3 owner, ContinuationBase completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, false, null, this);
    }
}
