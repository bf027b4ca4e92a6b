/*
 * Runnable that stamps a peer's subtitle with a mode string chosen by kind, then asks the call
 * session to recompute its state. Kind 0 sets peer_off, kind 1 sets peer_nokey, and any other kind
 * sets peer_hybrid.
 */
package app.core;

public final class PeerModeRunnable implements Runnable {
   public final int kind;
   public final TrackInfo peer;
   public final E2eeCallSession session;

   public PeerModeRunnable(TrackInfo peer, E2eeCallSession session, int kind) {
      this.kind = kind;
      this.peer = peer;
      this.session = session;
   }

   @Override
   public final void run() {
         int kind = this.kind;
         E2eeCallSession session = this.session;
         TrackInfo peer = this.peer;
         switch (kind) {
            case 0:
               peer.subtitle = "peer_off";
               // The recompute runs after the subtitle changes, so the session sees the new mode.
               session.recomputeState();
                return;
            case 1:
               peer.subtitle = "peer_nokey";
               session.recomputeState();
                return;
            default:
               peer.subtitle = "peer_hybrid";
               session.recomputeState();
                return;
         }
   }
}
