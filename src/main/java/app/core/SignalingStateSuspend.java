/*
 * Acts as a two-argument suspend block that reads the signaling state of the held peer connection.
 * Each invocation creates a fresh copy bound to the given continuation and runs it straight
 * through, with no suspension point.
 */
package app.core;

public final class SignalingStateSuspend extends ArityContinuation implements ResultCallback4 {

    public final PeerConnectionHolder connection;

    public SignalingStateSuspend(PeerConnectionHolder connection, Continuation2 completion) {
        super(2, completion);
        this.connection = connection;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        SignalingStateSuspend suspend = new SignalingStateSuspend(connection, completion);
        return suspend;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a HasCoroutineContext and the second a Continuation2; the
        // step runs with a Unit start value.
        return ((SignalingStateSuspend) create((HasCoroutineContext) p1, (Continuation2) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failure result passed in is rethrown before the connection is touched.
        AppHelpers3.throwIfFailure($result);
        return connection.peerConnection.signalingState();
    }
}
