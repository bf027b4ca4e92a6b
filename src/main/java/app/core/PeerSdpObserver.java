package app.core;

import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * SDP-Callbacks im Voice-Mesh: Modus 0 verarbeitet die erzeugte Antwort,
 * jeder andere Modus das Setzen der Remote-Antwort.
 */
public final class PeerSdpObserver implements SdpObserver {
    public final int mode;
    public final VoiceMeshManager relay;
    public final CallSignal peer;
    public final PeerConnection connection;

    public PeerSdpObserver(VoiceMeshManager relay, CallSignal peer, PeerConnection connection, int mode) {
        this.mode = mode;
        this.relay = relay;
        this.peer = peer;
        this.connection = connection;
    }

    private void ignoreCreateFailure(String error) {}

    private void ignoreCreateSuccess(SessionDescription desc) {}

    private void ignoreSetFailure(String error) {}

    private void ignoreSetSuccess() {}

    @Override
    public void onCreateFailure(String str) {
        // Only mode 0 logs create failures; other modes ignore them.
        switch (mode) {
            case 0:
                AppHelpers5.logError("answer fail: ", str, "VoiceMesh");
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreateSuccess(SessionDescription desc) {
        switch (mode) {
            case 0:
                {
                    // callId is read from the peer when the callback fires, not when the observer
                    // was built.
                    CallSignal peer = this.peer;
                    int callId = peer.fromUserId;
                    PeerConnection connection = this.connection;
                    VoiceMeshManager manager = this.relay;
                    // The answer is applied locally on the mesh's handler and then sent to the
                    // peer, as MultiCallback does for an offer; a connection replaced in the
                    // meantime is left alone.
                    manager.mainHandler.post(() -> {
                        if (manager.connections.get(callId) != connection) {
                            return;
                        }
                        try {
                            connection.setLocalDescription(new SdpObserver() {
                                @Override
                                public void onCreateSuccess(SessionDescription ignored) {
                                }

                                @Override
                                public void onCreateFailure(String ignored) {
                                }

                                @Override
                                public void onSetSuccess() {
                                    manager.mainHandler.post(() -> manager.sendDescription(callId, "answer", desc, connection));
                                }

                                @Override
                                public void onSetFailure(String error) {
                                    AppHelpers5.logError("setLocal answer fail: ", error, "VoiceMesh");
                                }
                            }, desc);
                        } catch (Throwable t) {
                            AppHelpers5.logError("setLocal answer: ", String.valueOf(t.getMessage()), "VoiceMesh");
                        }
                    });
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onSetFailure(String str) {
        // Mode 0 ignores set failures without logging.
        switch (mode) {
            case 0:
                break;
            default:
                AppHelpers5.logError("setRemote answer fail: ", str, "VoiceMesh");
                break;
        }
    }

    @Override
    public void onSetSuccess() {
        // Mode 0 ignores set success. Other modes drain the peer's queued candidates on the
        // handler, checking the connection the same way the answer path above does.
        switch (mode) {
            case 0:
                break;
            default:
                {
                    CallSignal peer = this.peer;
                    int callId = peer.fromUserId;
                    VoiceMeshManager manager = this.relay;
                    PeerConnection connection = this.connection;
                    // The remote answer is set: the candidates that waited for it are applied,
                    // unless the peer's connection was replaced in the meantime.
                    manager.mainHandler.post(() -> {
                        if (manager.connections.get(callId) == connection) {
                            manager.drainPendingCandidates(callId);
                        }
                    });
                    break;
                }
        }
    }
}
