/*
 * Registers a RoomDataObserver, built from the room and the channel, on a data channel when nn2.b
 * accepts its label against "_reliable" or against "_lossy". Any other channel gets no observer.
 * Either way invoke returns UnitValue.INSTANCE.
 */
package app.core;

import livekit.org.webrtc.DataChannel;

public final class DataChannelRegistrar extends LiveClipHandler implements ValueTransform {
    public final io.livekit.android.room.a room;

    public DataChannelRegistrar(io.livekit.android.room.a room) {
        super(1);
        this.room = room;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        DataChannel dataChannel = (DataChannel) obj;
        // A null channel fails here with NullPointerException before label() is read.
        dataChannel.getClass();
        String label = dataChannel.label();
        io.livekit.android.room.a room = this.room;
        if (nn2.b(label, "_reliable")) {
            Object[] properties = io.livekit.android.room.a.K;
        } else {
            if (!nn2.b(label, "_lossy")) {
                return UnitValue.INSTANCE;
            }
            Object[] properties = io.livekit.android.room.a.K;
        }
        dataChannel.registerObserver(new RoomDataObserver(room, dataChannel));
        return UnitValue.INSTANCE;
    }
}
