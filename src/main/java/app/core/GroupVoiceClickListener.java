/*
 * Routes several click handlers of the group voice channel screen through one listener, with
 * actionId picking the branch. Each branch reads and writes state held on the activity: the mute,
 * deafen and canModerate flags, the voice mesh, the API client, and the channel and group ids.
 * Toggles first update local state and buttons, then the mesh if present, and then report the
 * change to the server through updateState$default. Activity fields that are still unset throw
 * through Intrinsics, except in branch 1, where the error is swallowed.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.GroupVoiceSettingsActivity;
import me.velrator.friendstime.R;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GroupVoiceClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 and 2 leave the channel, 1 retries, rejoins or opens diagnosis, 3 records
     * a voice message, 4 opens settings, 5 sends a quick check-in, 6 toggles mute, 7 toggles
     * deafen, and any other value toggles canModerate.
     */
    public final int actionId;
    public final GroupVoiceChannelActivity activity;

    public GroupVoiceClickListener(GroupVoiceChannelActivity groupVoiceChannelActivity, int i2) {
        this.actionId = i2;
        this.activity = groupVoiceChannelActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i2 = this.actionId;
        String str = null;
        GroupVoiceChannelActivity groupVoiceChannelActivity = this.activity;
        switch (i2) {
            // Cases 0 and 2 have the same effect.
            case 0:
                int i3 = GroupVoiceChannelActivity.DEFAULT_VALUE;
                groupVoiceChannelActivity.leaveChannel();
                return;
            case 1:
                int i4 = GroupVoiceChannelActivity.DEFAULT_VALUE;
                try {
                    // Order matters: a scheduled retry wins over a left channel, and the admin
                    // check runs only when neither holds; for non-admins the click has no effect.
                    if (groupVoiceChannelActivity.retryScheduled) {
                        groupVoiceChannelActivity.joinChannel();
                        return;
                    }
                    if (groupVoiceChannelActivity.hasLeft) {
                        groupVoiceChannelActivity.restartVoiceMesh();
                        return;
                    }
                    SessionStore sessionStore = groupVoiceChannelActivity.session;
                    if (sessionStore != null) {
                        if (sessionStore.isAdmin()) {
                            // Admins are routed to the voice diagnosis page through UrlRouter.
                            UrlRouter.routeUrl(groupVoiceChannelActivity, "https://app.example/admin/voice_diagnosis.php");
                            return;
                        }
                        return;
                    }
                    // An unset session throws here, but the surrounding catch swallows it, so the
                    // click does nothing.
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                } catch (Throwable unused) {
                    return;
                }
            case 2:
                int i5 = GroupVoiceChannelActivity.DEFAULT_VALUE;
                groupVoiceChannelActivity.leaveChannel();
                return;
            case 3:
                // The sheet receives its target as the channel type plus channelId through its
                // arguments bundle.
                int i6 = groupVoiceChannelActivity.channelId;
                VoiceRecorderSheet voiceRecorderSheet = new VoiceRecorderSheet();
                Bundle bundle = new Bundle();
                bundle.putString("target_type", "channel");
                bundle.putInt("target_id", i6);
                voiceRecorderSheet.setArguments(bundle);
                voiceRecorderSheet.show(groupVoiceChannelActivity.getSupportFragmentManager(), "voice_recorder");
                return;
            case 4:
                int i7 = GroupVoiceChannelActivity.DEFAULT_VALUE;
                // Settings receive both ids as the extras channel_id and group_id.
                Intent intent = new Intent(groupVoiceChannelActivity, (Class<?>) GroupVoiceSettingsActivity.class);
                intent.putExtra("channel_id", groupVoiceChannelActivity.channelId);
                intent.putExtra("group_id", groupVoiceChannelActivity.groupId);
                groupVoiceChannelActivity.startActivity(intent);
                return;
            case 5:
                int i8 = GroupVoiceChannelActivity.DEFAULT_VALUE;
                // A disabled button is ignored; this is how the setEnabled(false) below blocks
                // repeat taps while a check-in is being sent.
                if (view.isEnabled()) {
                    try {
                        // A haptic failure is ignored so it cannot stop the check-in.
                        view.performHapticFeedback(16);
                    } catch (Throwable unused2) {
                    }
                    // findViewById may return null; that case keeps the default label.
                    TextView textView = (TextView) groupVoiceChannelActivity.findViewById(R.id.groupVoiceChannelName);
                    // Start from the default channel label. It is kept when the name view is
                    // missing or its text fails the StringsKt.isBlank check.
                    String string = groupVoiceChannelActivity.getString(R.string.voice_quick_checkin_default_channel);
                    string.getClass();
                    if (textView != null) {
                        CharSequence text = textView.getText();
                        if (text != null) {
                            String obj = text.toString();
                            if (obj != null) {
                                if (!StringsKt.isBlank(obj)) {
                                    str = obj;
                                }
                                // A name that is blank, such as whitespace only, leaves str null,
                                // so the default label is used again.
                                string = str == null ? groupVoiceChannelActivity.getString(R.string.voice_quick_checkin_default_channel) : str;
                                string.getClass();
                            }
                        }
                    }
                    // The chosen label is inserted into the localized check-in message template.
                    String string2 = groupVoiceChannelActivity.getString(R.string.voice_quick_checkin_message, string);
                    string2.getClass();
                    SessionStore sessionStore2 = new SessionStore(groupVoiceChannelActivity);
                    String authToken = sessionStore2.getAuthToken();
                    // Sending needs both a stored auth token and a positive group id; a missing
                    // token or a groupId of 0 shows the network error banner instead.
                    if (authToken != null && groupVoiceChannelActivity.groupId > 0) {
                        // Disabled before sending so further taps are ignored while the request
                        // runs; ActionCallback6 receives the view together with the activity.
                        view.setEnabled(false);
                        // last argument is the default-parameter mask
                        MessageApi.sendPlainMessage(new MessageApi(authToken), 0, string2, 0, 0, 0, groupVoiceChannelActivity.groupId, null, new ActionCallback6(groupVoiceChannelActivity, view, 3), 192);
                        return;
                    }
                    String string3 = groupVoiceChannelActivity.getString(R.string.group_toast_network_error);
                    string3.getClass();
                    MessageBanner.showError(groupVoiceChannelActivity, string3);
                    return;
                }
                return;
            case 6:
                GroupVoiceChannel voiceChannelSettings = groupVoiceChannelActivity.voiceState;
                // In push-to-talk mode the mute button does nothing; if no voice state is loaded
                // yet, the toggle is allowed.
                if (voiceChannelSettings == null || !voiceChannelSettings.isPushToTalk) {
                    groupVoiceChannelActivity.muted = !groupVoiceChannelActivity.muted;
                    groupVoiceChannelActivity.updateMuteButton();
                    // The mesh may be null; then only the button and the server state change.
                    VoiceMeshManager voiceMeshManager = groupVoiceChannelActivity.voiceMesh;
                    if (voiceMeshManager != null) {
                        voiceMeshManager.setLocalMuted(groupVoiceChannelActivity.muted);
                    }
                    GroupVoiceApi groupVoiceApi = groupVoiceChannelActivity.client;
                    if (groupVoiceApi != null) {
                        // Mask 28 (binary 11100) marks the three null slots as defaulted, so only
                        // the new mute flag is reported for this channel, with ResultMapper(5) as
                        // the callback.
                        GroupVoiceApi.updateState$default(groupVoiceApi, groupVoiceChannelActivity.channelId, Boolean.valueOf(groupVoiceChannelActivity.muted), null, null, null, new ResultMapper(5), 28);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                }
                return;
            case 7:
                // Deafening also forces mute on, but undeafening leaves mute as it is, so the user
                // has to unmute separately.
                boolean z2 = !groupVoiceChannelActivity.deafened;
                groupVoiceChannelActivity.deafened = z2;
                if (z2) {
                    groupVoiceChannelActivity.muted = true;
                    groupVoiceChannelActivity.updateMuteButton();
                }
                TextView textView2 = groupVoiceChannelActivity.deafenBtn;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deafenBtn");
                    throw null;
                }
                // The button label follows the new deafened flag, with one icon for each state.
                textView2.setText(groupVoiceChannelActivity.deafened ? "\ud83d\udd07" : "\ud83d\udd0a");
                // Both mesh calls run on every toggle: remote audio follows deafened and the local
                // mic follows muted, which deafening may have just turned on.
                VoiceMeshManager voiceMeshManager2 = groupVoiceChannelActivity.voiceMesh;
                if (voiceMeshManager2 != null) {
                    voiceMeshManager2.setRemoteAudioMuted(groupVoiceChannelActivity.deafened);
                }
                VoiceMeshManager voiceMeshManager3 = groupVoiceChannelActivity.voiceMesh;
                if (voiceMeshManager3 != null) {
                    voiceMeshManager3.setLocalMuted(groupVoiceChannelActivity.muted);
                }
                GroupVoiceApi groupVoiceApi2 = groupVoiceChannelActivity.client;
                if (groupVoiceApi2 != null) {
                    // Mask 24 defaults only the last two null slots, so mute and deafen are both
                    // sent.
                    GroupVoiceApi.updateState$default(groupVoiceApi2, groupVoiceChannelActivity.channelId, Boolean.valueOf(groupVoiceChannelActivity.muted), Boolean.valueOf(groupVoiceChannelActivity.deafened), null, null, new ResultMapper(5), 24);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
            default:
                // z3 holds the old value; the icon and the server update both use the flipped
                // value.
                boolean z3 = groupVoiceChannelActivity.canModerate;
                groupVoiceChannelActivity.canModerate = !z3;
                TextView textView3 = groupVoiceChannelActivity.videoBtn;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoBtn");
                    throw null;
                }
                textView3.setText(!z3 ? "\ud83d\udcf9" : "\ud83d\udcf7");
                GroupVoiceApi groupVoiceApi3 = groupVoiceChannelActivity.client;
                if (groupVoiceApi3 != null) {
                    // Mask 22 (binary 10110) defaults the mute, deafen and fifth slots, so only
                    // the new canModerate value is sent, in the fourth slot.
                    GroupVoiceApi.updateState$default(groupVoiceApi3, groupVoiceChannelActivity.channelId, null, null, Boolean.valueOf(groupVoiceChannelActivity.canModerate), null, new ResultMapper(5), 22);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
        }
    }
}
