/*
 * Click handler for call-screen controls, with the behaviour chosen by kind. Kind 1 reads the
 * activity's caption, upgrade and remote-caption state at the moment of the click and builds an
 * information dialog from it. Every other kind just hides the activity's sheet.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.LiveKitCallActivity;
import app.ui.FtUtils;

public final class CallControlClickListener2 implements View.OnClickListener {
    public final LiveKitCallActivity activity;
    public final int kind;

    public CallControlClickListener2(LiveKitCallActivity liveKitCallActivity, int kind) {
        this.kind = kind;
        this.activity = liveKitCallActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        LiveKitCallActivity liveKitCallActivity = this.activity;
        switch (kind) {
            case 0:
                int hideFlags = LiveKitCallActivity.NO_FLAGS;
                liveKitCallActivity.hideSheet();
                return;
            case 1:
                int dialogFlags = LiveKitCallActivity.NO_FLAGS;
                StringBuilder sb = new StringBuilder();
                LiveKitCallActivity callActivity = this.activity;
                // The caption section is added only when captions are on. A null captionTarget is
                // treated like one whose aufGeraet is false and gives a single peer-named line.
                // Otherwise a base line is followed by either the peer-named E2EE line, or the
                // non-E2EE line plus a separate paragraph when peerNameCache is not blank.
                if (callActivity.captionsOn) {
                    Befund asrResult = callActivity.captionTarget;
                    if (asrResult == null || !asrResult.aufGeraet) {
                        sb.append(callActivity.getString(2131955730, callActivity.peerName));
                    } else {
                        sb.append(callActivity.getString(2131955728));
                        if (callActivity.isE2eeActive()) {
                            sb.append(callActivity.getString(2131955729, callActivity.peerName));
                        } else {
                            sb.append(callActivity.getString(2131955731));
                            if (!StringUtils.isBlank(callActivity.peerNameCache)) {
                                sb.append("\n\n");
                                sb.append(callActivity.getString(2131955785, callActivity.peerNameCache));
                            }
                        }
                    }
                }
                if (callActivity.upgradeRequested) {
                    // A separator is added only when text already exists, so whichever section
                    // comes first never starts with blank lines.
                    if (sb.length() > 0) {
                        sb.append("\n\n");
                    }
                    sb.append(callActivity.getString(2131963330));
                }
                if (callActivity.remoteCaptionOn) {
                    if (sb.length() > 0) {
                        sb.append("\n\n");
                    }
                    boolean deviceCaptions = callActivity.peerDeviceCaptions;
                    String peerName = callActivity.peerName;
                    sb.append(deviceCaptions ? callActivity.getString(2131955778, peerName) : callActivity.getString(2131955779, peerName));
                }
                // When no section applied (captions off, no upgrade request, no remote captions),
                // one fallback line keeps the message from being empty.
                if (sb.length() == 0) {
                    sb.append(callActivity.getString(2131955735));
                }
                String title = callActivity.getString(2131955743);
                // getClass() throws NullPointerException if the lookup returned null, before any
                // dialog is built.
                title.getClass();
                String message = sb.toString();
                String okLabel = callActivity.getString(2131955801);
                okLabel.getClass();
                // The second label is passed as null unless captions are on or an upgrade was
                // requested. For example, with only remote captions on, null is passed.
                FtUtils.showOptionsDialog(callActivity, title, message, okLabel, (!callActivity.captionsOn && !callActivity.upgradeRequested) ? null : callActivity.getString(2131955795), null, false, false, new LiveKitCallAction2(callActivity, 14), new ClientFactory2(21), 160);
                return;
            default:
                int closeFlags = LiveKitCallActivity.NO_FLAGS;
                liveKitCallActivity.hideSheet();
                return;
        }
    }
}
