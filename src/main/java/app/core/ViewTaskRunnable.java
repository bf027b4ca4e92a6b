/*
 * Runnable with two jobs selected by mode. Mode 0 applies a fetched game-card response to a
 * FrameLayout only if the request, peer, view tag and action count are all still current. It then
 * caches the data with its time and updates the card, or shows an error when nothing is loaded.
 * Mode 1 resends a WebRTC signaling message to a peer while the manager runs and the offer
 * sequence and connection still match. It logs the attempt and hands the send result to a
 * KeyExchangeCallback with the raised attempt count.
 */
package app.core;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.WebRtcSignalingClient;

import org.json.JSONObject;
import org.webrtc.PeerConnection;
import kotlin.jvm.internal.Intrinsics;

public final class ViewTaskRunnable implements Runnable {
    /**
     * 0 for the game-card update, 1 for the signaling resend; each constructor fixes it.
     */
    public final int mode;
    public final Object owner;
    /**
     * Mode 0: compared with requestSequence. Mode 1: the peer key for offerSequences, connections
     * and the send recipient.
     */
    public final int primaryId;
    /**
     * Mode 0: compared with peerId and the view tag, and used as the cache key. Mode 1: the offer
     * sequence that must still be current.
     */
    public final int sequence;
    public final Object target;
    public final Object extra;
    /**
     * Mode 0: must equal actionCount. Mode 1: attempts made so far.
     */
    public final int counter;
    public final JSONObject data;

    /**
     * Mode-1 arguments: (peer id, offer sequence, attempt count, manager, message type, payload,
     * connection).
     */
    public ViewTaskRunnable(int i, int i2, int i3, VoiceMeshManager voiceMeshManager, String str, JSONObject jSONObject, PeerConnection peerConnection) {
        this.mode = 1;
        this.owner = voiceMeshManager;
        this.primaryId = i;
        this.sequence = i2;
        this.target = peerConnection;
        this.extra = str;
        this.counter = i3;
        this.data = jSONObject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int counter = this.counter;
        Object extra = this.extra;
        Object target = this.target;
        Object owner = this.owner;
        switch (this.mode) {
            case 0: {
                AdState gamesController = (AdState) owner;
                FrameLayout tagView = (FrameLayout) target;
                JSONObject jSONObject = (JSONObject) extra;
                int primaryId = this.primaryId;
                int sequence = this.sequence;
                // Failures while refreshing the card are ignored
                try {
                    // Loading is cleared for the latest request even if the card checks below drop
                    // the result.
                    if (gamesController.requestSequence == primaryId) {
                        gamesController.loading = false;
                    }
                    if (gamesController.peerId == sequence) {
                        // The tag must still equal sequence as an Integer; otherwise the view is
                        // tied to something else and nothing is drawn.
                        if (!Intrinsics.areEqual(tagView.getTag(), sequence)) {
                            return;
                        }
                        Handler handler = GameCardRenderer.mainHandler;
                        if (GameCardRenderer.isDestroyed(gamesController)) {
                            return;
                        }
                        // Any change to actionCount since the request makes this result stale.
                        if (counter != gamesController.actionCount) {
                            return;
                        }
                        JSONObject data = this.data;
                        if (data != null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // The cache entry and updateCard share one elapsedRealtime value, so
                            // their timestamps match.
                            GameCardRenderer.recentCache.put(sequence, new CachedResponse(data, elapsedRealtime));
                            GameCardRenderer.updateCard(tagView, gamesController, data, elapsedRealtime);
                            if (jSONObject != null) {
                                GameCardRenderer.handleStateUpdate(tagView, gamesController, jSONObject, data);
                            }
                        } else if (gamesController.gameJson == null && gamesController.requestSequence == primaryId) {
                            GameCardRenderer.showError(tagView, gamesController, 2131959882, true);
                        }
                    }
                } catch (Throwable ignored) {
                }
                return;
            }
            default: {
                VoiceMeshManager voiceMeshManager = (VoiceMeshManager) owner;
                PeerConnection peerConnection = (PeerConnection) target;
                String str = (String) extra;
                // Once the manager has stopped, nothing is resent and no further callback is set
                // up.
                if (voiceMeshManager.started) {
                    ConcurrentHashMap offerSequences = voiceMeshManager.offerSequences;
                    int primaryId = this.primaryId;
                    // No recorded sequence for the peer means nothing is resent.
                    Integer num = (Integer) offerSequences.get(primaryId);
                    if (num != null) {
                        int intValue = num;
                        int sequence = this.sequence;
                        // Resend only while this offer is still the current one for the peer
                        if (intValue == sequence && voiceMeshManager.connections.get(primaryId) == peerConnection && (!str.equals("offer")
                                || peerConnection.signalingState() == PeerConnection.SignalingState.HAVE_LOCAL_OFFER)) {
                            // The attempt number is one more than counter; for example counter 0
                            // logs "Versuch 1" and the callback receives 1. For message types
                            // other than "offer" the signaling-state check above is skipped.
                            int i = counter + 1;
                            Log.w("VoiceMesh", str + " → " + primaryId + " erneut senden (Versuch " + i + ")");
                            WebRtcSignalingClient signalingClient = voiceMeshManager.signalingClient;
                            JSONObject data = this.data;
                            KeyExchangeCallback retry = new KeyExchangeCallback(i, primaryId, sequence, voiceMeshManager, str, data, peerConnection);
                            // The message goes to the manager's room, with the peer id boxed as
                            // the recipient.
                            signalingClient.send(voiceMeshManager.roomId, str, data, Integer.valueOf(primaryId), ok -> {
                                retry.invoke(ok);
                                return kotlin.Unit.INSTANCE;
                            });
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Mode-0 arguments: (controller, primaryId, sequence, view, counter, response data, second
     * JSON stored in extra).
     */
    public ViewTaskRunnable(AdState gamesController, int i, int i2, FrameLayout frameLayout, int i3, JSONObject jSONObject, JSONObject jSONObject2) {
        this.mode = 0;
        this.owner = gamesController;
        this.primaryId = i;
        this.sequence = i2;
        this.target = frameLayout;
        this.counter = i3;
        this.data = jSONObject;
        this.extra = jSONObject2;
    }
}
