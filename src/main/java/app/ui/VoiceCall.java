package app.ui;

import java.util.Map;

import app.core.VoiceMeshManager;

/**
 * The running call of a group voice channel: a view on its WebRTC mesh. {@code participants} are
 * the peers with an open connection, {@link #expectedCount()} the peers the room has announced.
 */
public final class VoiceCall {
    public final VoiceMeshManager mesh;
    public final Map participants;

    public VoiceCall(VoiceMeshManager mesh) {
        this.mesh = mesh;
        this.participants = mesh.connections;
    }

    /** Peers the signaling room has announced so far. */
    public int expectedCount() {
        return this.mesh.getKnownPeers().size();
    }

    /** Stops the mesh: closes every peer connection and leaves the signaling room. */
    public void disconnect() {
        this.mesh.stop();
    }
}
