/*
 * Handles a tap on one action in a per-participant sheet of a NativeCallActivity call, with kind
 * choosing the action for participant uid. Kind 0 flips that participant between locally muted and
 * unmuted by updating the activity's speakingPeers set and enabling or disabling the audio tracks
 * of its peer connection. It then shows a banner. Any other kind opens that user's profile. Both
 * paths end by dismissing the sheet.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import java.util.Set;

import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.ProfileActivity;

import org.webrtc.AudioTrack;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

public final class CallClickListener implements View.OnClickListener {
    /**
     * 0 toggles local muting of the participant, and any other value opens the participant's
     * profile.
     */
    public final int kind;
    public final NativeCallActivity $activity;
    public final int $uid;
    public final SheetDialog $sheet;

    public CallClickListener(NativeCallActivity activity, int uid, SheetDialog sheet, int kind) {
        this.kind = kind;
        this.$activity = activity;
        this.$uid = uid;
        this.$sheet = sheet;
    }

    @Override
    public final void onClick(View it) {
        AppCompatDialog sheet = this.$sheet;
        int uid = this.$uid;
        switch (this.kind) {
            case 0: {
                NativeCallActivity activity = this.$activity;
                Set mutedPeers = activity.speakingPeers;
                PeerConnection pc = (PeerConnection) activity.peerConnections.get(uid);
                // Without a peer connection for uid, only a warning is shown. The set is not
                // changed, but the sheet is still dismissed.
                if (pc == null) {
                    String string = activity.getString(2131960153);
                    string.getClass();
                    MessageBanner.showWarning(activity, string);
                } else {
                    // Membership in the set marks a muted peer. A muted peer is removed and its
                    // tracks re-enabled, while an unmuted one is added and its tracks disabled.
                    boolean wasMuted = mutedPeers.contains(uid);
                    if (wasMuted) {
                        mutedPeers.remove(uid);
                    } else {
                        mutedPeers.add(uid);
                    }
                    try {
                        for (RtpReceiver r : pc.getReceivers()) {
                            MediaStreamTrack track = r.track();
                            // Only audio tracks are switched, and receivers without a track are
                            // skipped.
                            if (!(track == null || !(track instanceof AudioTrack))) {
                                ((AudioTrack) track).setEnabled(wasMuted);
                            }
                        }
                    } catch (Throwable e) {
                        // A failure while walking the receivers is only logged. The set has
                        // already changed, and the banner still reports the new state.
                        String str = activity.tag;
                        AppHelpers5.logWarning("toggleLocalMutePeer: ", e.getMessage(), str);
                    }
                    String str2 = (String) activity.peerNames.get(uid);
                    if (str2 == null) {
                        // When no display name is known, a name is built from the uid through
                        // ViewUtils.withPrefix.
                        str2 = ViewUtils.withPrefix(uid, "Peer ");
                    }
                    String string2 = wasMuted ? activity.getString(2131960138, str2) : activity.getString(2131960135, str2);
                    string2.getClass();
                    MessageBanner.showWithDefaults(activity, string2, null, 0L, 12);
                }
                sheet.dismiss();
                return;
            }
            default: {
                NativeCallActivity activity = this.$activity;
                try {
                    // The flag is set before startActivity. If starting fails, it stays set and
                    // the failure is only logged.
                    activity.leavingForOtherScreen = true;
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("user_id", uid);
                    activity.startActivity(intent);
                } catch (Throwable e) {
                    String str = activity.tag;
                    AppHelpers5.logWarning("open profile fail: ", e.getMessage(), str);
                }
                sheet.dismiss();
                return;
            }
        }
    }

}
