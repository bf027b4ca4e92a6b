/*
 * Holds the state of a suspended RoomConnector.connect call. On resume it stores the result, sets
 * the sign bit of label to mark re-entry, and calls connect again with itself as the continuation.
 */
package app.core;

public final class RoomConnectContinuation2 extends InterceptingContinuation {
    public Room3 state;
    public io.livekit.android.room.a room;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return RoomConnector.connect(null, null, this);
    }

    public RoomConnectContinuation2(Continuation2 coroutineContinuation2) {
        super(coroutineContinuation2);
    }
}
