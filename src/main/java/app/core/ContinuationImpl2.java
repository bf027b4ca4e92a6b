/*
 * Resumes MultiModeTask.emitAll after a suspension. invokeSuspend stores the delivered result and
 * re-enters emitAll, passing this object as its continuation.
 */
package app.core;

import java.util.Iterator;

public final class ContinuationImpl2 extends InterceptingContinuation {
    public final MultiModeTask outerOwner;
    public Object result;
    public int label;
    public MultiModeTask owner;
    public Iterator iterator;
    public ContinuationImpl2(MultiModeTask multiModeTask, InterceptingContinuation continuation) {
        super(continuation);
        this.outerOwner = multiModeTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells emitAll it is being resumed with this continuation, not
        // called afresh. The remaining bits still carry the resume point.
        this.label |= Integer.MIN_VALUE;
        Object obj2 = this.outerOwner.emitAll(null, this);
        return obj2;
    }
}
