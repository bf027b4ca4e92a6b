/*
 * Continuation whose invokeSuspend stores the incoming result in lastResult and sets the sign bit
 * of stateLabel while keeping its lower bits. It then re-enters room.i with null and itself.
 */
package app.core;

public final class RoomContinuation2 extends ContinuationBase {

    public final io.livekit.android.room.a room;
    public Object lastResult;
    public Object stateBox;
    public long savedTime;
    public int stateLabel;
    public io.livekit.android.room.a roomSnapshot;

    public RoomContinuation2(io.livekit.android.room.a room, ContinuationBase completion) {
        super(completion);
        this.room = room;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        this.stateLabel |= Integer.MIN_VALUE;
        return this.room.i(null, this);
    }
}
