package app.core;

import me.velrator.friendstime.LiveStreamPlayerActivity;

import org.json.JSONObject;

/**
 * The viewer's stage-request status (HttpResponseHandler kind 1, on the main thread): the number
 * of open requests ("anzahl_offen") and the viewer's own pending request ("meine_anfrage", its id
 * and message) are stored on the player, as LiveStreamTask does after sending a request. With
 * reportChange the guest controls are redrawn for the new state.
 */
public final class BoostRequestTask implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final int openCount;
    public final JSONObject ownRequest;
    public final int requestId;
    public final String message;
    public final boolean reportChange;

    public BoostRequestTask(LiveStreamPlayerActivity activity, int openCount, JSONObject ownRequest, int requestId,
            String message, boolean reportChange) {
        this.activity = activity;
        this.openCount = openCount;
        this.ownRequest = ownRequest;
        this.requestId = requestId;
        this.message = message;
        this.reportChange = reportChange;
    }

    @Override
    public void run() {
        LiveStreamPlayerActivity player = this.activity;
        if (player.isFinishing() || player.isDestroyed()) {
            return;
        }
        player.adminCount = this.openCount;
        if (this.ownRequest != null) {
            // A request of the viewer's own is still open on the server.
            player.requestId = this.requestId;
            player.quote = this.message;
            player.requestPending = true;
            player.requestSent = true;
        } else if (!player.isOnStage) {
            // No open request left (handled or withdrawn elsewhere).
            player.requestId = 0;
            player.requestPending = false;
            player.requestSent = false;
        }
        if (this.reportChange) {
            LiveStreamPlayerActivity.onGuestStatusChanged(player);
        }
    }
}
