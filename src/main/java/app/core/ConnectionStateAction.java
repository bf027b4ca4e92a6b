/*
 * Zero-argument callback that records a new peer connection state on its RoomStateFlow. It logs at
 * VERBOSE when the configured level allows, calls the optional listener, then stores the state
 * into the flow's delegated property and returns Unit.
 */
package app.core;

import livekit.org.webrtc.PeerConnection;
import app.ui.FtUtils;

public final class ConnectionStateAction extends ArityLambda implements Action {
    public final RoomStateFlow owner;
    public final PeerConnection.PeerConnectionState state;

    public ConnectionStateAction(RoomStateFlow roomStateFlow, PeerConnection.PeerConnectionState peerConnectionState) {
        super(0);
        this.owner = roomStateFlow;
        this.state = peerConnectionState;
    }

    @Override
    public final Object invoke() {
        RoomStateFlow roomStateFlow = this.owner;
        PeerConnection.PeerConnectionState peerConnectionState = this.state;
        LogLevel logLevel = LogLevel.VERBOSE;
        if (logLevel.compareTo(
            AppUtils4.logLevel) >= 0) {
            FtUtils.logToLogcat(logLevel, null, "onConnectionChange new state: " + peerConnectionState);
        }
        // The listener runs before the stored value changes, so reading the flow from inside it
        // still yields the previous state.
        StateCallback callback = roomStateFlow.listener;
        if (callback != null) {
            callback.invoke(peerConnectionState);
        }
        roomStateFlow.stateDelegate.setValue(peerConnectionState, RoomStateFlow.delegatedProperties[0]);
        return UnitValue.INSTANCE;
    }
}
