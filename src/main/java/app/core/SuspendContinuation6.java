/*
 * Stores the resumed result and a state word for a suspended RoomSessionA.load call, and on
 * resumption calls load again on the same session, passing null and itself.
 */
package app.core;

public final class SuspendContinuation6 extends InterceptingContinuation {
    public final RoomSessionA target;
    public RoomSessionA owner;
    public String key;
    public Object result;
    public int state;

    public SuspendContinuation6(RoomSessionA owner, InterceptingContinuation continuation) {
        super(continuation);
        this.target = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return this.target.load(null, this);
    }
}
