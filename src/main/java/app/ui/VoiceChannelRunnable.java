/*
 * Runs one of four timed steps for a group voice channel screen, chosen by mode: connecting,
 * refreshing participants, handling a connection timeout, and hiding the connecting banner once
 * everyone has joined. Each step first checks that the activity is neither finishing nor
 * destroyed, so runnables still queued after the screen closes do nothing. The timeout step links
 * the others through shared activity state. It sets failed, which stops the banner step, and
 * clears connected, which stops participant refreshes.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.R;

public final class VoiceChannelRunnable implements Runnable {
    public final GroupVoiceChannelActivity activity;
    /**
     * 0 connects, 1 refreshes participants, 2 handles the timeout, and any other value checks
     * whether the banner can be hidden.
     */
    public final int mode;

    public VoiceChannelRunnable(GroupVoiceChannelActivity groupVoiceChannelActivity, int i) {
        this.mode = i;
        this.activity = groupVoiceChannelActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        GroupVoiceChannelActivity groupVoiceChannelActivity = this.activity;
        switch (i) {
            case 0:
                try {
                    if (!groupVoiceChannelActivity.isFinishing() && !groupVoiceChannelActivity.isDestroyed()) {
                        // Any exception from connect() is dropped; this step has no failure path
                        // of its own.
                        groupVoiceChannelActivity.connect();
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                // Refreshes only while connected, so once a timeout has cleared connected, this
                // step does nothing.
                if (!groupVoiceChannelActivity.isFinishing() && !groupVoiceChannelActivity.isDestroyed() && groupVoiceChannelActivity.connected) {
                    groupVoiceChannelActivity.updateParticipants();
                    return;
                }
                return;
            case 2:
                // Connection attempt timed out: tear down the call and show the failure banner.
                if (!groupVoiceChannelActivity.isFinishing() && !groupVoiceChannelActivity.isDestroyed() && !groupVoiceChannelActivity.failed) {
                    // failed is set first, so this branch acts only once even if posted again. The
                    // timeout callback is removed so it cannot fire after this.
                    groupVoiceChannelActivity.failed = true;
                    groupVoiceChannelActivity.handler.removeCallbacks(groupVoiceChannelActivity.timeout);
                    try {
                        VoiceCall voiceCall = groupVoiceChannelActivity.call;
                        if (voiceCall != null) {
                            voiceCall.disconnect();
                        }
                    } catch (Throwable unused2) {
                    }
                    // The call is dropped and connected is cleared even when disconnect() threw,
                    // so no later step treats the channel as live.
                    groupVoiceChannelActivity.call = null;
                    groupVoiceChannelActivity.connected = false;
                    TextView textView = groupVoiceChannelActivity.connectingBanner;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                        throw null;
                    }
                    textView.setText(groupVoiceChannelActivity.getString(R.string.voice_connect_failed_status));
                    View view = groupVoiceChannelActivity.connectingBanner;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                        throw null;
                    }
                    view.setVisibility(View.VISIBLE);
                    String string = groupVoiceChannelActivity.getString(R.string.voice_connect_failed_status);
                    string.getClass();
                    ToastHelper.info(groupVoiceChannelActivity, string);
                    return;
                }
                return;
            default:
                // Skipped after a failure, so the failure banner shown by mode 2 stays visible.
                if (!groupVoiceChannelActivity.isFinishing() && !groupVoiceChannelActivity.isDestroyed() && !groupVoiceChannelActivity.failed) {
                    VoiceCall voiceCall2 = groupVoiceChannelActivity.call;
                    Integer valueOf = voiceCall2 != null ? Integer.valueOf(voiceCall2.expectedCount()) : null;
                    VoiceCall voiceCall3 = groupVoiceChannelActivity.call;
                    // Hides the banner when the call's expected count equals its participant
                    // count, for example 3 and 3; with 3 expected and 2 present, it stays. With no
                    // call, both sides are null and compare equal, so the banner is hidden too.
                    if (Intrinsics.areEqual(valueOf, voiceCall3 != null ? Integer.valueOf(voiceCall3.participants.size()) : null)) {
                        TextView textView2 = groupVoiceChannelActivity.connectingBanner;
                        if (textView2 != null) {
                            textView2.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                            throw null;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
