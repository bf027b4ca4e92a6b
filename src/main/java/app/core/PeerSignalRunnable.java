package app.core;

import org.json.JSONObject;

/**
 * Sends a call peer its wrapped master key (E2eeCallSession's "key" message, built off the main
 * thread by UiTaskRunner kind 4) from the main thread. Kind 0 carries the hybrid form (v 2 with
 * "xct"), kind 1 the ML-KEM form; both go out the same way. A key built for an epoch that a
 * rotation has since replaced, or for a session that was closed meanwhile, is not sent: the
 * rotation sends the newer key itself.
 */
public final class PeerSignalRunnable implements Runnable {
    public final E2eeCallSession session;
    public final int epoch;
    public final TrackInfo peer;
    public final JSONObject message;
    public final int kind;

    public PeerSignalRunnable(E2eeCallSession session, int epoch, TrackInfo peer, JSONObject message, int kind) {
        this.session = session;
        this.epoch = epoch;
        this.peer = peer;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (session.closed || epoch != session.epoch) {
            return;
        }
        // A peer that left, or was replaced in the map, while the key was built gets nothing.
        if (session.peers.get(peer.trackName) != peer) {
            return;
        }
        session.sendSignal(message);
    }
}
