/*
 * Wraps one call to PeerConnection.addTransceiver as a two-argument suspendable block. invoke
 * receives the peer connection and a continuation, create builds a fresh copy holding the
 * connection in L$0, and invokeSuspend makes the call. The track and init captured at construction
 * are passed into every copy. create must run before invokeSuspend, or L$0 is still null.
 */
package app.core;

import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.RtpTransceiver;

public final class AddTransceiverContinuation extends ArityContinuation implements ResultCallback4 {
    public Object L$0;
    public final MediaStreamTrack track;
    public final RtpTransceiver.RtpTransceiverInit init;

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((AddTransceiverContinuation) create((PeerConnection) obj, (Continuation2) obj1)).invokeSuspend(UnitValue.INSTANCE);
    }

    public AddTransceiverContinuation(MediaStreamTrack mediaStreamTrack, RtpTransceiver.RtpTransceiverInit rtpTransceiverInit, Continuation2 coroutineContinuation2) {
        // The arity 2 matches the two parameters that invoke takes.
        super(2, coroutineContinuation2);
        this.track = mediaStreamTrack;
        this.init = rtpTransceiverInit;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 coroutineContinuation2) {
        AddTransceiverContinuation addTransceiverContinuation = new AddTransceiverContinuation(this.track, this.init, coroutineContinuation2);
        addTransceiverContinuation.L$0 = obj;
        return addTransceiverContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is checked first, and the transceiver is added only after this check
        // returns.
        AppHelpers3.throwIfFailure(obj);
        return ((PeerConnection) this.L$0).addTransceiver(this.track, this.init);
    }
}
