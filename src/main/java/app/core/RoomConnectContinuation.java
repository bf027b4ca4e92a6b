/*
 * Holds the state of a suspending call to room.n. invokeSuspend stores the resumed value, sets the
 * sign bit of state to mark a re-entry, and calls n again with this continuation. It returns
 * COROUTINE_SUSPENDED unchanged, and wraps any other result in Result.
 */
package app.core;

public final class RoomConnectContinuation extends InterceptingContinuation {
    public io.livekit.android.room.a roomHolder;
    public PendingStep pendingStep;
    public Object result;
    public int state;
    public final io.livekit.android.room.a room;

    public RoomConnectContinuation(io.livekit.android.room.a aVar, InterceptingContinuation continuation) {
        super(continuation);
        this.room = aVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        Object n = this.room.n(null, this);
        return n == SuspendState.COROUTINE_SUSPENDED ? n : new Result(n);
    }
}
