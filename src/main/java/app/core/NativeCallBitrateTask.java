/*
 * Runs one peer-related step of a WebRTC call on the native call activity for the stored peerId,
 * with the mode choosing the step. Mode 0 registers a newly seen peer, mode 2 forces an ICE
 * restart, mode 3 restarts only while the peer's connection is DISCONNECTED, and modes above 3 cap
 * the audio sender's bitrate. The steps work on the activity's knownPeerIds set and
 * peerConnections map, keyed by peer id.
 */
package app.core;

import android.util.Log;

import java.util.Iterator;
import java.util.Set;

import me.velrator.friendstime.NativeCallActivity;

import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;

public final class NativeCallBitrateTask implements Runnable {
    public final NativeCallActivity activity;
    public final int peerId;
    public final int mode;

    public NativeCallBitrateTask(NativeCallActivity nativeCallActivity, int peerId, int mode) {
        this.mode = mode;
        this.activity = nativeCallActivity;
        this.peerId = peerId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        NativeCallActivity nativeCallActivity = this.activity;
        int peerId = this.peerId;
        switch (mode) {
            case 0:
                Set knownPeerIds = nativeCallActivity.knownPeerIds;
                // The own id and ids already known are ignored, so a repeated notice does nothing.
                // Only the side with the lower user id sends the offer, so any pair of distinct
                // ids following this rule has exactly one offerer. For example, with self 3 and
                // peer 7 this side offers; with self 7 and peer 3 it waits.
                if (!knownPeerIds.contains(Integer.valueOf(peerId)) && peerId != nativeCallActivity.selfUserId) {
                    knownPeerIds.add(Integer.valueOf(peerId));
                    if (nativeCallActivity.selfUserId < peerId) {
                        nativeCallActivity.sendOffer(peerId);
                    }
                    return;
                }
                return;
            case 1:
                nativeCallActivity.knownPeerIds.contains(Integer.valueOf(peerId));
                return;
            case 2:
                int defaultState = NativeCallActivity.NO_FLAGS;
                nativeCallActivity.attemptIceRestart(peerId, "FAILED");
                return;
            case 3:
                PeerConnection peerConnection = (PeerConnection) nativeCallActivity.peerConnections.get(Integer.valueOf(peerId));
                // The state is read when the task runs, so a missing connection, or one in any
                // state other than DISCONNECTED, skips the restart.
                if (peerConnection != null ? Intrinsics.areEqual(peerConnection.iceConnectionState(), PeerConnection.IceConnectionState.DISCONNECTED) : false) {
                    nativeCallActivity.attemptIceRestart(peerId, "DISCONNECTED 8s");
                }
                return;
            default:
                int defaultState2 = NativeCallActivity.NO_FLAGS;
                try {
                    PeerConnection peerConnection2 = (PeerConnection) nativeCallActivity.peerConnections.get(Integer.valueOf(peerId));
                    if (peerConnection2 == null) {
                        return;
                    }
                    Iterable senders = peerConnection2.getSenders();
                    senders.getClass();
                    // Takes the first sender whose track kind is "audio"; senders without a track
                    // never match, and no match ends the task.
                    Iterator it = senders.iterator();
                    Object obj;
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        } else {
                            obj = it.next();
                            MediaStreamTrack track = ((RtpSender) obj).track();
                            if (Intrinsics.areEqual(track != null ? track.kind() : null, "audio")) {
                                break;
                            }
                        }
                    }
                    RtpSender rtpSender = (RtpSender) obj;
                    if (rtpSender == null) {
                        return;
                    }
                    RtpParameters parameters = rtpSender.getParameters();
                    // Every encoding is capped at 32000 bps, and setParameters is called only if
                    // at least one value differed. For example, encodings with 32000 and null
                    // change only the null one and make a single setParameters call.
                    if (parameters != null && !parameters.encodings.isEmpty()) {
                        boolean changed = false;
                        for (RtpParameters.Encoding encoding : parameters.encodings) {
                            Integer num = encoding.maxBitrateBps;
                            if (num == null || num.intValue() != 32000) {
                                encoding.maxBitrateBps = 32000;
                                changed = true;
                            }
                        }
                        if (changed) {
                            rtpSender.setParameters(parameters);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    Log.w(nativeCallActivity.logTag, "applyAudioBitrateCap(" + peerId + "): " + th.getMessage());
                    return;
                }
        }
    }
}
