/*
 * Holds the resumption state for a suspending call on RoomSessionB. On resume it stores the
 * incoming result, sets the sign bit of stateFlags, and re-enters that session's b with two null
 * arguments and itself.
 */
package app.core;

public final class SuspendInvoker extends InterceptingContinuation {
    public RoomSessionB flow;
    public String key;
    public RequestInfo request;
    public Object result;
    public final RoomSessionB this$0;
    public String token;
    public int stateFlags;
    public long delay;

    public SuspendInvoker(RoomSessionB roomSessionB, InterceptingContinuation interceptingContinuation) {
        super(interceptingContinuation);
        this.this$0 = roomSessionB;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.this$0.b(null, null, this);
    }
}
