package app.core;

import java.util.ArrayList;

/**
 * Network-change listener of the peer meshes, registered in NetworkMonitor.listeners (the
 * monitor calls it on the main thread). Kind 0 serves a CallRoom, kind 1 a VoiceMeshManager:
 * when the device switches to another network or gets one back, ICE is restarted with every
 * connected peer (the offerer restarts itself, the other side asks the offerer to).
 */
public final class ConnectivityChangeHandler implements StepListener {
    public final int kind;
    public final Object owner;

    public ConnectivityChangeHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** Another network took over from the previous one. */
    @Override
    public void onReady() {
        restartAll("network-switch");
    }

    /** A network is available (again). */
    @Override
    public void onComplete() {
        restartAll("network-available");
    }

    private void restartAll(String reason) {
        if (this.kind == 0) {
            CallRoom room = (CallRoom) this.owner;
            for (Integer peerId : new ArrayList<>(room.connections.keySet())) {
                room.restartIce(peerId);
            }
        } else {
            VoiceMeshManager mesh = (VoiceMeshManager) this.owner;
            for (Integer peerId : new ArrayList<>(mesh.connections.keySet())) {
                mesh.requestIceRestartFromOfferer(peerId, reason);
            }
        }
    }
}
