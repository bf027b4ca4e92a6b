/*
 * Continuation used by SuspendOwner.handle: each resume stores the result and re-enters handle
 * with this same object.
 */
package app.ui;

import app.core.ContinuationBase;
import app.core.SessionState;

public final class SuspendContinuation extends ContinuationBase {
    public Object result;
    public int state;
    public final SuspendOwner owner;

    public SuspendContinuation(SuspendOwner coroutineSingletons, ContinuationBase continuation) {
        super(continuation);
        this.owner = coroutineSingletons;
    }

    public Dispatcher request;
    public SessionState session;
    public Channel channel;
    public SuspendOwner sender;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the continuation as resumed, while the lower bits of the
        // state are kept.
        this.state |= Integer.MIN_VALUE;
        return this.owner.handle(null, null, this);
    }
}
