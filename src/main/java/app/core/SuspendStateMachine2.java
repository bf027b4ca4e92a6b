/*
 * Continuation for a suspending call on SuspendOwner4: when resumed it stores the result, flags
 * label and calls the owner's resume again with itself, while the other fields keep values across
 * suspension.
 */
package app.core;

public final class SuspendStateMachine2 extends ContinuationBase
{
    public SuspendOwner4 capturedOwner;
    public final SuspendOwner4 owner;
    public SuspendStateMachine2(SuspendOwner4 b, ContinuationBase cb)
    {
        super(cb);
        owner = b;
    }

    @Override
    public final Object invokeSuspend(Object r)
    {
        result = r;
        // Markiert die Fortsetzung, bevor die Funktion erneut betreten wird
        label |= Integer.MIN_VALUE;
        Object r2 = owner.resume(null, null, this);
        return r2;
    }

    public Object result;

    public BaseConnection connection;

    public LockHolder lockHolder;

    public DataEvent event;

    public int label;
}
