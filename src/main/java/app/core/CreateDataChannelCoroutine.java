/*
 * Suspend block that, given a peer connection, opens a data channel labelled "_reliable" with the
 * stored init options and attaches it to the room. create copies the init and room into a fresh
 * instance that holds the connection, and invoke runs that copy at once. The new observer is
 * stored in the room's w field. The job held in x is cancelled and replaced by a newly launched
 * one, so only the job from the latest call keeps running.
 */
package app.core;

import java.util.Objects;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.PeerConnection;

public final class CreateDataChannelCoroutine extends ArityContinuation implements ResultCallback4 {
    public Object connection;
    public final DataChannel.Init channelInit;
    public final io.livekit.android.room.a room;

    public CreateDataChannelCoroutine(DataChannel.Init init, io.livekit.android.room.a room, Continuation2 continuation) {
        super(2, continuation);
        this.channelInit = init;
        this.room = room;
    }

    @Override
    public final Continuation2 create(Object connection, Continuation2 continuation) {
        CreateDataChannelCoroutine coroutine = new CreateDataChannelCoroutine(this.channelInit, this.room, continuation);
        coroutine.connection = connection;
        return coroutine;
    }

    @Override
    public final Object invoke(Object connection, Object continuation) {
        return ((CreateDataChannelCoroutine) this.create((PeerConnection) connection, (Continuation2) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers3.throwIfFailure(result);

        PeerConnection peerConnection = (PeerConnection) this.connection;
        DataChannel dataChannel = peerConnection.createDataChannel("_reliable", this.channelInit);
        io.livekit.android.room.a room = this.room;
        // requireNonNull throws NullPointerException if createDataChannel returned null, before
        // any room field is changed.
        ChannelObserver dataObserver = new ChannelObserver(Objects.requireNonNull(dataChannel), new RoomDataObserver(room, dataChannel), room.d);

        room.w = dataObserver;

        dataChannel.registerObserver(dataObserver);

        CancellableJob previousJob = room.x;
        if (previousJob != null) previousJob.cancel(null);

        room.x = RuntimeHelpers.launch(room.G, null, null, new MultiSuspendBlock(dataObserver, room, null, 11), 3);

        return dataChannel;
    }
}
