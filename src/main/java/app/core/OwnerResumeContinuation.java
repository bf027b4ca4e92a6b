/*
 * On each resume, invokeSuspend sets the sign bit of state and calls owner.process with a null
 * first argument and this continuation. It returns whatever process returns.
 */
package app.core;

/**
 * Continuation of {@link SuspendOwner4#process}: stores the result and re-enters the owner.
 */
public final class OwnerResumeContinuation extends InterceptingContinuation {
    public SuspendOwner4 worker;
    public BaseConnection sink;
    public LockHolder source;
    public int state;
    public Object result;
    public final SuspendOwner4 owner;

    public OwnerResumeContinuation(final SuspendOwner4 owner, final InterceptingContinuation uCont) {
        super(uCont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return owner.process(null, this);
    }
}
