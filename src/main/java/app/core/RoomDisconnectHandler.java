/*
 * When invoked, removes the entry under sid from room.k while holding room.k's lock, but only if
 * that entry is still this handler's continuation. The throwable argument is not used.
 */
package app.core;

public final class RoomDisconnectHandler extends ArityLambda implements ValueTransform {
    public final Continuation2 continuation;
    public final io.livekit.android.room.a room;
    public final String sid;

    public RoomDisconnectHandler(io.livekit.android.room.a room, String str, Continuation2 continuation2) {
        super(1);
        this.room = room;
        this.sid = str;
        this.continuation = continuation2;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        io.livekit.android.room.a room = this.room;
        synchronized (room.k) {
            // The identity check leaves a different continuation that is registered under the same
            // sid untouched.
            if (room.k.get(this.sid) == this.continuation) {
                room.k.remove(this.sid);
            }
        }
        return UnitValue.INSTANCE;
    }
}
