/*
 * Runs a suspending block only once started. The constructor just creates the coroutine
 * continuation, passing this object twice, and onStart resumes it with the unit value.
 */
package app.core;

import app.ui.AppUtils;

public final class SuspendRunner extends SheetController {
    public final Continuation2 continuation;

    public SuspendRunner(ContextChain parentContext, ResultCallback4 block) {
        super(parentContext, false);
        this.continuation = AppUtils.createCoroutine(this, this, block);
    }

    @Override
    public final void onStart() {
        Continuation2 continuation = this.continuation;
        try {
            CoroutineContinuation intercepted = AppUtils.interceptedOrSelf(continuation);
            AppUtils3.resumeWithDispatch(intercepted, UnitValue.INSTANCE);
        } catch (Throwable e) {
            resumeWith(new ResultFailure(e));
            throw e;
        }
    }
}
