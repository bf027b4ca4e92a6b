/*
 * Implements a two-argument suspend block that attaches a track to an RTP transceiver. `create`
 * copies the captured transceiver, track info, connection and holder into a fresh instance bound
 * to the given continuation. `invoke` builds that instance and runs its body at once, returning
 * Unit. The body binds the transceiver to the track id with the connection's result handler,
 * stores the transceiver's sender in `senderHolder`, and then starts the connection's tracker.
 */
package app.core;

import livekit.org.webrtc.RtpTransceiver;

public final class RtpSenderSetup extends ArityContinuation implements ResultCallback4 {
    public final RtpTransceiver transceiver;
    public final TrackInfo trackInfo;
    public final SuspendOwner connection;
    public final SenderHolder senderHolder;

    public RtpSenderSetup(RtpTransceiver rtpTransceiver, TrackInfo trackInfo, SuspendOwner suspendOwner, SenderHolder senderHolder, Continuation2 continuation) {
        // Arity 2 matches the receiver and continuation that `invoke` takes.
        super(2, continuation);
        this.transceiver = rtpTransceiver;
        this.trackInfo = trackInfo;
        this.connection = suspendOwner;
        this.senderHolder = senderHolder;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new RtpSenderSetup(this.transceiver, this.trackInfo, this.connection, this.senderHolder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RtpSenderSetup rtpSetup = (RtpSenderSetup) create((HasCoroutineContext) obj, (Continuation2) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        // The body has no suspension point, so it completes within this call.
        rtpSetup.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here instead of running the setup.
        AppHelpers3.throwIfFailure(obj);
        String str = this.trackInfo.id;
        SuspendOwner suspendOwner = this.connection;
        SenderBinder.bind(this.transceiver, str, suspendOwner.onResult);
        // The sender is stored only after binding, so the holder never sees a sender from a
        // transceiver that has not been bound yet.
        this.senderHolder.sender = this.transceiver.getSender();
        suspendOwner.tracker.start();
        return UnitValue.INSTANCE;
    }
}
