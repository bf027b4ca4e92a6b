/*
 * Coroutine whose body is created up front from resultCallback4 and is started only when onStart
 * resumes it with the Unit value.
 */
package app.core;


import app.ui.AppUtils;
public final class LaunchingCoroutine extends ErrorHandler {
    public final Continuation2 job;

    public LaunchingCoroutine(ContextChain contextChain, ResultCallback4 resultCallback4) {
        super(contextChain, false);
        this.job = AppUtils.createCoroutine(this, this, resultCallback4);
    }

    @Override
    public final void onStart() {
        Continuation2 coroutineContinuation2 = this.job;
        try {
            // If dispatching the start throws, the error is first delivered to this coroutine as a
            // ResultFailure and then rethrown to the caller.
            AppUtils3.resumeWithDispatch(AppUtils.interceptedOrSelf(coroutineContinuation2), UnitValue.INSTANCE);
        } catch (Throwable th) {
            resumeWith(new ResultFailure(th));
            throw th;
        }
    }
}
