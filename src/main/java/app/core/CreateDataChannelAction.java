/*
 * Suspendable two-argument action that opens a data channel on a PeerConnection and wires it to
 * its owner. invoke creates a fresh copy carrying the peer and then runs invokeSuspend at once.
 * That step creates a "_lossy" channel from the stored init. It wraps it in an fy0 observer that
 * is saved in owner.y and registered on the channel.
 */
package app.core;

import java.util.Objects;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.PeerConnection;

public final class CreateDataChannelAction extends q46 implements sx1 {
    /**
     * Set only on copies made by create; invokeSuspend casts it to PeerConnection.
     */
    public Object peer;
    public final DataChannel.Init init;
    public final io.livekit.android.room.a owner;

    public CreateDataChannelAction(DataChannel.Init init, io.livekit.android.room.a owner, tv0 continuation) {
        // Arity 2 matches invoke taking the peer connection and the continuation.
        super(2, continuation);
        this.init = init;
        this.owner = owner;
    }

    @Override
    public final tv0 create(Object peer, tv0 continuation) {
        // Each call gets its own instance, so the shared init and owner are reused while peer
        // differs per run.
        CreateDataChannelAction action = new CreateDataChannelAction(init, owner, continuation);
        action.peer = peer;
        return action;
    }

    @Override
    public final Object invoke(Object peerConnection, Object continuation) {
        return ((CreateDataChannelAction) create((PeerConnection) peerConnection, (tv0) continuation)).invokeSuspend(yb6.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kp1.b0(result);
        DataChannel channel = ((PeerConnection) peer).createDataChannel("_lossy", init);
        io.livekit.android.room.a owner = this.owner;
        // Objects.requireNonNull throws NullPointerException if createDataChannel returned null,
        // before anything is stored on owner.
        fy0 observer = new fy0(Objects.requireNonNull(channel), new i35(owner, channel), owner.d);
        // The observer is stored on owner before registration, so owner.y is already set when the
        // channel first reports.
        owner.y = observer;
        channel.registerObserver(observer);
        return channel;
    }
}
