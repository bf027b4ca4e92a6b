/*
 * Carries the saved fields of a suspended RoomConnector.connect call and resumes that call.
 */
package app.core;

public final class RoomConnectContinuation3 extends ContinuationBase {
    public Room3 state;
    public io.livekit.android.room.a room;
    public Object result;
    public int stateFlags;

    public RoomConnectContinuation3(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Records the resumed value, sets the top bit of stateFlags, and calls connect again with
        // null arguments and this object as its continuation.
        this.stateFlags |= Integer.MIN_VALUE;
        return RoomConnector.connect(null, null, this);
    }
}
