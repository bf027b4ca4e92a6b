/*
 * Handles taps on the voice room screen, chosen by kind. Kinds 0 and 1 both leave the voice
 * session, 2 toggles mute, 3 toggles deafen, and 4 opens a voice recorder sheet for this room. Any
 * other kind opens a diagnosis page, but only for admin sessions. Both toggles change local state
 * and refresh the buttons first, then send a request with the room id. The flags as they were
 * before the tap go into the response callback.
 */
package app.core;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import me.velrator.friendstime.RoomVoiceActivity;

import okhttp3.FormBody;
import kotlin.jvm.internal.Intrinsics;

public final class RoomVoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final RoomVoiceActivity activity;

    public RoomVoiceClickListener(RoomVoiceActivity roomVoiceActivity, int i) {
        this.kind = i;
        this.activity = roomVoiceActivity;
    }

    @Override
    public final void onClick(View view) {
        RoomVoiceActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.exitVoice();
                return;
            case 1:
                activity.exitVoice();
                return;
            case 2:
                // While buttons are locked the tap is ignored and no state changes.
                if (activity.buttonsLocked) {
                    return;
                }
                activity.setBusy(true);
                // Mute flips and is applied locally before the request is sent. The pre-toggle
                // value is handed to ActivityCallback for the response callback.
                boolean z = activity.muted;
                activity.muted = !z;
                // Stamps the toggle time with SystemClock.elapsedRealtime, which does not jump
                // when the wall clock is changed.
                activity.lastPollTime = SystemClock.elapsedRealtime();
                activity.applyAudioState();
                activity.updateMuteButtons();
                RoomApi roomApi = activity.client;
                if (roomApi == null) {
                    // The client must be set before any toggle. If it is not, this throws after
                    // the local mute state has already flipped, and no request is sent.
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int i2 = activity.roomId;
                ActivityCallback muteRollback = new ActivityCallback(8, activity, z);
                roomApi.sendRequest("toggle_mute", SharedHelpers.addIntAndBuild(i2, new FormBody.Builder(), "room_id"), new ParsedPayload(2, muteRollback));
                return;
            case 3:
                if (activity.buttonsLocked) {
                    return;
                }
                activity.setBusy(true);
                boolean z2 = activity.deafened;
                boolean z3 = activity.muted;
                // Trace: with deafened false and muted false, the tap leaves deafened true and
                // muted true, and the callback is built with false and false.
                activity.deafened = !z2;
                // Turning deafen on also forces mute on. Turning it off leaves mute as it was.
                // Both prior flags go to RoomVoiceCallback.
                if (!z2) {
                    activity.muted = true;
                }
                activity.lastPollTime = SystemClock.elapsedRealtime();
                activity.applyAudioState();
                activity.updateMuteButtons();
                RoomApi roomApi2 = activity.client;
                if (roomApi2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int i3 = activity.roomId;
                RoomVoiceCallback deafenRollback = new RoomVoiceCallback(activity, z2, z3);
                // The request body carries only room_id. The result is wrapped in ParsedPayload
                // kind 1, whereas mute uses kind 2.
                roomApi2.sendRequest("toggle_deafen", SharedHelpers.addIntAndBuild(i3, new FormBody.Builder(), "room_id"), new ParsedPayload(1, deafenRollback));
                return;
            case 4:
                int i4 = activity.roomId;
                VoiceRecorderSheet sheet = new VoiceRecorderSheet();
                Bundle args = new Bundle();
                args.putString("target_type", "room");
                args.putInt("target_id", i4);
                sheet.setArguments(args);
                // Recordings from the sheet are delivered to ActionHandler kind 25 on this
                // activity.
                sheet.onRecorded = new ActionHandler(25, activity);
                sheet.show(activity.getSupportFragmentManager(), "voice_recorder");
                return;
            default:
                try {
                    // Any failure here, including an unset session, is caught and ignored;
                    // non-admin sessions do nothing.
                    SessionStore sessionStore = activity.session;
                    if (sessionStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    if (sessionStore.isAdmin()) {
                        UrlRouter.openExternal(activity, "https://app.example/admin/voice_diagnosis.php");
                        return;
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
        }
    }
}
