package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

import livekit.org.webrtc.PeerConnection;

/**
 * A WebRTC peer connection together with its closed flag: once close() ran, work queued for the
 * connection (see DeferredCallable kind 0) is skipped instead of touching a disposed connection.
 */
public final class PeerConnectionHolder {
    public final PeerConnection peerConnection;
    public final AtomicBoolean closed = new AtomicBoolean(false);

    public PeerConnectionHolder(PeerConnection peerConnection) {
        this.peerConnection = peerConnection;
    }

    /** Closes and disposes the connection once; later calls do nothing. */
    public void close() {
        if (closed.compareAndSet(false, true)) {
            peerConnection.close();
            peerConnection.dispose();
        }
    }
}
