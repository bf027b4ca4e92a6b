/*
 * Stores the incoming result and then calls owner.execute again with this continuation.
 */
package app.core;

public final class SuspendCallContinuation2 extends ContinuationBase {
    public int signature;
    public Object savedValue;
    public Object result;
    public final PeerConnectionHolder owner;

    public SuspendCallContinuation2(PeerConnectionHolder webSocketRTC, ContinuationBase continuation) {
        super(continuation);
        this.owner = webSocketRTC;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only the sign bit makes signature negative while keeping its lower 31 bits.
        this.signature |= Integer.MIN_VALUE;
        return this.owner.execute(null, 0, this);
    }
}
