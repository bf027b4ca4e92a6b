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
                    ConnectionTask task = new ConnectionTask(connection, manager, desc, peer, 13);
                    // The task does not run here; it is posted to mainHandler inside
                    // TalkOutputDeviceData2 together with callId and connection.
                    manager.mainHandler.post(new TalkOutputDeviceData2(manager, callId, connection, task, 24));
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
        // Mode 0 ignores set success. Other modes post a MeshTask the same way the answer path
        // above posts its task.
        switch (mode) {
            case 0:
                break;
            default:
                {
                    CallSignal peer = this.peer;
                    int callId = peer.fromUserId;
                    VoiceMeshManager manager = this.relay;
                    MeshTask task = new MeshTask(manager, peer, 2);
                    manager.mainHandler.post(new TalkOutputDeviceData2(manager, callId, connection, task, 24));
                    break;
                }
        }
    }
}
