/*
 * Resumable continuation for SuspendOwner.execute: on resumption it stores the result, sets the
 * top bit of label and calls execute again with itself.
 */
package app.ui;

import app.core.ContinuationBase;
import app.core.SessionState;

public final class SuspendContinuation2 extends ContinuationBase {
    public SuspendOwner delegate;
    public Dispatcher scope;
    public SessionState session;
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public SuspendContinuation2(SuspendOwner owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is set; the lower bits of label are left unchanged.
        this.label = this.label | 0x80000000;
        return this.owner.execute(null, this);
    }
}
