/*
 * Continuation state for MediaRestarter.restart. It keeps the lock, flag, result and label that
 * restart saves across suspension. When resumed, it stores the result and calls restart again,
 * passing itself in.
 */
package app.core;

public final class ResumeContinuation6 extends InterceptingContinuation {
    public MediaRestarter mutex;
    public boolean locked;
    public Object result;
    public int label;
    public final MediaRestarter owner;

    public ResumeContinuation6(MediaRestarter owner, InterceptingContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Every resume calls restart with false as its flag argument.
        return MediaRestarter.restart(this.owner, false, this);
    }
}
