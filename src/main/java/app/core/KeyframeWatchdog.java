/*
 * Runs a periodic health pass over a CallRoom's remote video while the room is started. It
 * measures how long each connected peer has gone without a frame, then escalates in steps: a
 * throttled keyframe nudge, then a forced nudge, then an ICE restart. Afterwards it reposts itself
 * on the main handler after keyframeDelayMs. Per-peer timestamps in peerSinks and peerStates
 * throttle nudges and restarts across passes.
 */
package app.core;

import android.os.SystemClock;

import java.util.List;
import kotlin.collections.CollectionsKt;

import org.webrtc.PeerConnection;

public final class KeyframeWatchdog implements Runnable {

    public final CallRoom owner;

    public KeyframeWatchdog(CallRoom owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CallRoom owner = this.owner;
        if (owner.started) {
            try {
                long now = SystemClock.elapsedRealtime();
                // Iterates over a copy, so changes to remotePeers during the pass do not disturb
                // the loop.
                List<Integer> peerIds = CollectionsKt.toList(owner.remotePeers);
                for (int peerId : peerIds) {
                    PeerConnection connection = owner.connections.get(peerId);
                    PeerConnection.IceConnectionState state =
                            connection != null ? connection.iceConnectionState() : null;
                    boolean healthy = state == PeerConnection.IceConnectionState.CONNECTED
                            || state == PeerConnection.IceConnectionState.COMPLETED;
                    // Only CONNECTED or COMPLETED peers are checked. A missing connection gives a
                    // null state and is skipped.
                    if (!healthy) continue;

                    PeerVideoSink sink = owner.videoSinks.get(peerId);
                    if (sink == null) continue;

                    // Wie lange kam in diesem Track kein Bild mehr?
                    long stall = SystemClock.elapsedRealtime() - sink.lastFrameMs;
                    // Below renegotiateDelayMs nothing happens. With renegotiateDelayMs 2000 and
                    // offerTimeoutMs 5000, a 3000 ms stall nudges only if the last nudge is at
                    // least answerTimeoutMs old.
                    if (stall < owner.offerTimeoutMs) {
                        if (stall >= owner.renegotiateDelayMs) {
                            Long lastNudge = owner.peerSinks.get(peerId);
                            // A peer with no entry counts as last nudged at 0, which is measured
                            // against elapsedRealtime since boot.
                            long lastNudgeMs = lastNudge != null ? lastNudge : 0L;
                            if (now - lastNudgeMs >= owner.answerTimeoutMs) {
                                owner.peerSinks.put(peerId, now);
                                LiveDiagnostics.event("keyframe", "peer=" + peerId
                                        + " stall=" + stall + "ms -> re-nudge");
                                owner.nudgePeerKeyframe(peerId);
                            }
                        }
                        continue;
                    }

                    // Keyframe erneut anfordern.
                    owner.peerSinks.put(peerId, now);
                    owner.nudgePeerKeyframe(peerId);

                    // ICE-Restart nur als letztes Mittel und höchstens einmal je Sperrfrist.
                    Long lastEscalation = owner.peerStates.get(peerId);
                    long lastEscalationMs = lastEscalation != null ? lastEscalation : 0L;
                    // A restart needs both a stall of at least peerTimeoutMs and no escalation
                    // within the last iceGatheringTimeoutMs.
                    if (stall < owner.peerTimeoutMs || now - lastEscalationMs < owner.iceGatheringTimeoutMs) {
                        LiveDiagnostics.event("keyframe", "peer=" + peerId
                                + " stall=" + stall + "ms -> Keyframe erzwingen (kein Restart)");
                        continue;
                    }
                    owner.peerStates.put(peerId, now);
                    LiveDiagnostics.event("keyframe", "peer=" + peerId
                            + " stall=" + stall + "ms -> ICE-Restart (letztes Mittel)");
                    owner.restartIce(peerId);
                }
            } catch (Throwable t) {
                AppHelpers5.logWarning("keyframeWatch: ", t.getMessage(), "LiveGuestMesh");
            }
            // Checked again so that a stop during the pass ends the cycle. An exception in the
            // loop still reaches this point.
            if (owner.started) {
                owner.mainHandler.postDelayed(this, owner.keyframeDelayMs);
            }
        }
    }
}
