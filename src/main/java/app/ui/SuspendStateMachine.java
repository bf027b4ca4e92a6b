/*
 * Continuation frame for a suspending call on SuspendingFlow: on resume it stores the result, sets
 * the top bit of label, and re-enters host.execute with itself, so execution can continue from the
 * state held in label.
 */
package app.ui;

import app.core.ContinuationBase;

public final class SuspendStateMachine extends ContinuationBase {
    public SuspendingFlow state;
    public final SuspendingFlow host;
    public Object result;
    public int label;

    public SuspendStateMachine(SuspendingFlow suspendingFlow, ContinuationBase continuationBase) {
        super(continuationBase);
        this.host = suspendingFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.host.execute(0L, this);
    }
}
