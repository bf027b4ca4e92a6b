/*
 * Coroutine-style lambda that answers whether a PeerConnectionState is anything other than
 * CONNECTED. invoke builds a fresh instance through create, storing the state in it, and
 * immediately runs invokeSuspend with UnitValue. This yields Boolean.TRUE for every state except
 * CONNECTED.
 */
package app.core;


import livekit.org.webrtc.PeerConnection;

public final class NotConnectedPredicate extends ArityContinuation implements ResultCallback4 {
    public Object state;

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((NotConnectedPredicate) create((PeerConnection.PeerConnectionState) value, (Continuation2) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    public NotConnectedPredicate(int i, Continuation2 coroutineContinuation2) {
        super(i, coroutineContinuation2);
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 coroutineContinuation2) {
        // Each call gets its own instance with arity 2, so concurrent invocations never share the
        // stored state.
        NotConnectedPredicate lambda = new NotConnectedPredicate(2, coroutineContinuation2);
        lambda.state = value;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before the state is read.
        ResultKt.throwIfFailure(result);
        PeerConnection.PeerConnectionState peerConnectionState = (PeerConnection.PeerConnectionState) this.state;
        // A null state fails here with a NullPointerException instead of being treated as not
        // connected.
        peerConnectionState.getClass();
        boolean connected = true;
        if (peerConnectionState != PeerConnection.PeerConnectionState.CONNECTED) {
            connected = false;
        }
        return Boolean.valueOf(!connected);
    }
}
