/*
 * Applies a newly received remote track for one participant to the call screen: as audio when kind
 * is 0, and as video otherwise. The audio path keeps the activity's audioTracksByPeer map current
 * and moves the caption audio sink to the new track. It may also switch captions on from a saved
 * accessibility setting, reading and writing the activity's caption flags directly. The video path
 * hands the track to onRemoteVideoTrack and refreshes the status line.
 */
package app.core;

import android.widget.TextView;

import java.util.HashMap;

import me.velrator.friendstime.NativeCallActivity;

import org.webrtc.AudioTrack;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoTrack;
import kotlin.jvm.internal.Intrinsics;

public final class TrackUpdateRunnable implements Runnable {
    public final int kind;
    public final NativeCallActivity activity;
    public final int participantId;
    public final MediaStreamTrack track;

    public TrackUpdateRunnable(NativeCallActivity nativeCallActivity, int participantId, MediaStreamTrack mediaStreamTrack, int kind) {
        this.kind = kind;
        this.activity = nativeCallActivity;
        this.participantId = participantId;
        this.track = mediaStreamTrack;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioTrack newTrack = (AudioTrack) this.track;
                HashMap audioTracksByPeer = this.activity.audioTracksByPeer;
                // Tracks arriving after the call ended are ignored, and the identity check below
                // skips a track that is already stored.
                if (!this.activity.callEnded) {
                    AudioTrack audioTrack = (AudioTrack) audioTracksByPeer.get(this.participantId);
                    if (audioTrack != newTrack) {
                        if (audioTrack != null) {
                            // The sink is detached from the old track before its map entry is
                            // replaced.
                            this.activity.detachAudioSink(this.participantId);
                        }
                        audioTracksByPeer.put(this.participantId, newTrack);
                        LiveCaptionManager liveCaptionManager = this.activity.captionSession;
                        if (liveCaptionManager != null) {
                            liveCaptionManager.setSpeakerText(ViewUtils.buildKey(this.participantId, "p"), this.activity.captionSpeakerName(this.participantId));
                        }
                        if (this.activity.ccEnabled) {
                            this.activity.attachAudioSink(this.participantId, newTrack);
                            this.activity.sendCaptionStatus(this.participantId);
                        }
                        // Auto-start runs only while captions are neither ready, enabled nor
                        // starting. It sets ccReady first, so later tracks skip this block.
                        if (!this.activity.ccReady && !this.activity.ccEnabled && !this.activity.ccStarting) {
                            boolean z = false;
                            try {
                                // A preference that cannot be read counts as off.
                                z = this.activity.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).getBoolean("call_captions_auto", false);
                            } catch (Throwable th) {
                            }
                            if (z) {
                                this.activity.ccReady = true;
                                this.activity.showCaption(true);
                            }
                        }
                    }
                }
                return;
            default:
                NativeCallActivity.onRemoteVideoTrack(this.activity, this.participantId, (VideoTrack) this.track);
                TextView textView = this.activity.statusView;
                if (textView == null) {
                    // statusView is assigned later; reaching this line before it is assigned
                    // throws the uninitialized-property exception.
                    Intrinsics.throwUninitializedPropertyAccessException("statusView");
                    throw null;
                }
                // The status shows the number of peer connections at this moment.
                textView.setText(this.activity.getString(2131960178, Integer.valueOf(this.activity.peerConnections.size())));
                return;
        }
    }
}
