/*
 * Holds the suspended state of one call made by SuspendOwner2. invokeSuspend stores the delivered
 * value in result, sets the top bit of label and passes this object back to the owner's resume,
 * which reads its progress from these fields.
 */
package app.core;

import app.core.h65;
import app.core.vv0;

public final class SuspendCallContinuation extends vv0 {
    public SuspendOwner2 L$0;
    public h65 L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final SuspendOwner2 this$0;

    public SuspendCallContinuation(SuspendOwner2 owner, vv0 completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resume(this);
    }
}
