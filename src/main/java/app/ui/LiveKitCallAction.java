/*
 * Bundles the many call-screen controls of a LiveKit call activity into one no-argument callback
 * type, whose integer kind picks the action run by invoke. Most kinds forward to one activity
 * method, such as toggling mic, camera or speaker, switching camera, leaving, or showing
 * participants, and several kinds map to the same method. Kinds 10 and 11 are the only ones that
 * return a value, a Boolean telling whether the mic or camera control is usable; all others return
 * VoidValue.INSTANCE. The remaining kinds read and update activity state, such as spotlight,
 * annotation and screen-share flags, or start authenticated HTTP requests whose callbacks report
 * back to the activity.
 */
package app.ui;

import app.core.HttpClientProvider2;
import app.core.LiveVideoManager;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.view.View;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.WhiteboardActivity;
import me.velrator.friendstime.WhiteboardView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.core.CallTokenCallback;
import app.core.CallActionTask;
import app.core.CryptoUtils;
import app.core.Analytics;
import app.core.CallState;
import app.core.ActivityCallback;
import app.core.ResponseCallback2;
import app.core.HttpClientProvider;
import app.core.NoArgFunction;
import kotlin.jvm.internal.Intrinsics;

public final class LiveKitCallAction implements NoArgFunction {
    /**
     * Values 0 to 28 have their own case; any other value falls to the default branch, which
     * fetches the active group session.
     */
    public final int kind;
    public final LiveKitCallActivity activity;

    public LiveKitCallAction(LiveKitCallActivity liveKitCallActivity, int i) {
        this.kind = i;
        this.activity = liveKitCallActivity;
    }

    @Override
    public final Object invoke() {
        VoidValue unit = VoidValue.INSTANCE;
        final LiveKitCallActivity this_activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = LiveKitCallActivity.clinitTrigger;
                // Kinds 0 and 8 differ only in the CallActionTask mode they post to the UI thread,
                // 9 versus 10.
                this_activity.runOnUiThread(new CallActionTask(this_activity, 9));
                break;
            case 1:
                int i2 = LiveKitCallActivity.clinitTrigger;
                this_activity.toggleMicrophone();
                break;
            case 2:
                int i3 = LiveKitCallActivity.clinitTrigger;
                this_activity.toggleCamera();
                break;
            case 3:
                int i4 = LiveKitCallActivity.clinitTrigger;
                this_activity.switchCamera();
                break;
            case 4:
                int i5 = LiveKitCallActivity.clinitTrigger;
                this_activity.toggleSpeaker();
                break;
            case 5:
                int i6 = LiveKitCallActivity.clinitTrigger;
                this_activity.leaveCall(true);
                break;
            case 6:
                int i7 = LiveKitCallActivity.clinitTrigger;
                this_activity.showParticipants();
                break;
            case 7:
                // menuVisible is taken as the current state, so the same kind opens or closes the
                // menu.
                if (this_activity.menuVisible) {
                    this_activity.hideMenu();
                } else {
                    this_activity.showMenu();
                }
                break;
            case 8:
                int i8 = LiveKitCallActivity.clinitTrigger;
                this_activity.runOnUiThread(new CallActionTask(this_activity, 10));
                break;
            case 9:
                int i9 = LiveKitCallActivity.clinitTrigger;
                this_activity.toggleSpeaker();
                break;
            case 10:
                // True only when the mic is allowed and controls are not locked; for example,
                // allowed but locked gives false.
                return Boolean.valueOf(this_activity.micAllowed && !this_activity.controlsLocked);
            case 11:
                return Boolean.valueOf(this_activity.cameraAllowed && !this_activity.controlsLocked);
            case 12:
                // The two checks are independent, so kind 12 can show both the dialog and the
                // notice.
                if (this_activity.parallelSessionActive) {
                    String string = this_activity.getString(R.string.call_control_two_sessions_group);
                    this_activity.showInfoDialog(string);
                }
                if (this_activity.audioOnly) {
                    String string2 = this_activity.getString(R.string.call_upgrade_to_group_screenshare_needs_video);
                    this_activity.showNotice(string2);
                }
                break;
            case 13:
                // Marks the whiteboard as opened before launching it; the new screen gets the room
                // id and peer name as extras.
                this_activity.whiteboardOpened = true;
                Intent intent = new Intent(this_activity, (Class<?>) WhiteboardActivity.class);
                intent.putExtra("room_id", this_activity.roomId);
                intent.putExtra("peer_name", this_activity.peerName);
                this_activity.startActivity(intent);
                break;
            case 14:
                int i10 = LiveKitCallActivity.clinitTrigger;
                this_activity.toggleCamera();
                break;
            case 15:
                int i11 = LiveKitCallActivity.clinitTrigger;
                String string3 = this_activity.getString(R.string.call_convert_group_to_dm_title);
                String string4 = this_activity.getString(R.string.call_convert_group_to_dm_body);
                String string5 = this_activity.getString(R.string.call_convert_all_to_dm);
                String string6 = this_activity.getString(R.string.call_convert_selected_to_dm);
                // The dialog receives a kind-10 CallAction as its callback; the remaining
                // arguments set its texts and options.
                DialogBuilder2.showInputDialog(this_activity, string3, string4, string5, null, string6, this_activity.getString(R.string.call_convert_cancel), null, false, false, false, 0, false, null, new CallAction(this_activity, 10), 32656);
                break;
            case 16:
                // Upgrading needs live video, so an audio-only call or a switched-off camera only
                // shows a notice.
                if (this_activity.audioOnly || this_activity.cameraOff) {
                    String string7 = this_activity.getString(R.string.call_upgrade_to_group_screenshare_needs_video);
                    this_activity.showNotice(string7);
                } else {
                    this_activity.upgradeToGroupCall(false);
                }
                break;
            case 17:
                // With a parallel session nothing is prepared. Otherwise a notice is shown for
                // audio-only or camera-off calls, but preparation still goes on.
                if (this_activity.parallelSessionActive) {
                    String string8 = this_activity.getString(R.string.call_control_two_sessions_group);
                    this_activity.showInfoDialog(string8);
                } else {
                    if (this_activity.audioOnly || this_activity.cameraOff) {
                        String string9 = this_activity.getString(R.string.call_convert_first_to_group);
                        this_activity.showNotice(string9);
                    }
                    CallDialog dialog = this_activity.callDialog;
                    // The CallDialog is created once and cached on the activity, so later kind-17
                    // calls reuse it.
                    if (dialog == null) {
                        dialog = new CallDialog(this_activity);
                        this_activity.callDialog = dialog;
                    }
                    String string10 = this_activity.getString(R.string.hint_preparing_group_call);
                    this_activity.showHint(string10);
                    dialog.prepare(new CallAction(this_activity, 9));
                }
                break;
            case 18:
                // The flag is flipped first. Touch handling, visibility (0 visible, 8 gone) and
                // the hint all follow the new value, and a missing annotationView is skipped.
                this_activity.annotationEnabled = !this_activity.annotationEnabled;
                WhiteboardView whiteboardView = this_activity.annotationView;
                if (whiteboardView != null) {
                    whiteboardView.setAcceptTouch(this_activity.annotationEnabled);
                }
                View view = this_activity.annotationView;
                if (view != null) {
                    view.setVisibility(this_activity.annotationEnabled ? 0 : 8);
                }
                String string11 = this_activity.getString(this_activity.annotationEnabled ? R.string.hint_annotate_on : R.string.hint_annotate_off);
                this_activity.showHint(string11);
                break;
            case 19:
                this_activity.spotlightTouched = true;
                int i12 = this_activity.spotlightMode;
                // Cycle spotlight mode 0 -> 4 -> 1 -> 0
                this_activity.spotlightMode = i12 != 1 ? i12 != 4 ? 4 : 1 : 0;
                this_activity.applySpotlightMode();
                int i13 = this_activity.spotlightMode;
                // The hint follows the new mode: 0 shows the off text, 1 the only-you text, and
                // any other value, such as 4, the others-focus text.
                this_activity.showHint(i13 != 0 ? i13 != 1 ? this_activity.getString(R.string.hint_spotlight_others_focus) : this_activity.getString(R.string.hint_spotlight_only_you2) : this_activity.getString(R.string.hint_spotlight_off));
                break;
            case 20:
                // When sharing is active, this stops capture, stops the share service and clears
                // the flag. When inactive, it only asks the system for capture consent through the
                // launcher and does not set the flag here.
                if (this_activity.screenShareActive) {
                    LiveVideoManager callSession = this_activity.callSession;
                    if (callSession != null) {
                        callSession.handleScreenCapture(false, null);
                    }
                    CryptoUtils.stopScreenShareService(this_activity);
                    this_activity.screenShareActive = false;
                    String string12 = this_activity.getString(R.string.hint_own_screen_share_off);
                    this_activity.showHint(string12);
                } else {
                    try {
                        Object systemService = this_activity.getSystemService("media_projection");
                        this_activity.screenCaptureLauncher.launch(((MediaProjectionManager) systemService).createScreenCaptureIntent());
                    } catch (Throwable th) {
                        String string13 = this_activity.getString(R.string.hint_own_screen_share_failed2, th.getMessage());
                        this_activity.showHint(string13);
                    }
                }
                break;
            case 21:
                int i14 = LiveKitCallActivity.clinitTrigger;
                this_activity.hideMenu();
                try {
                    // The auto-return preference is written before the picture-in-picture check,
                    // and any failure writing it is ignored.
                    this_activity.getApplicationContext().getSharedPreferences("ft_laufende_sitzung", 0).edit().putBoolean("auto_rueckkehr", true).apply();
                } catch (Throwable unused) {
                }
                // When picture-in-picture is not allowed, the state is reported as connected. The
                // hint is chosen in order: Android below API 26, then no picture-in-picture
                // feature, then the mode disabled, otherwise the last permission hint.
                if (!Analytics.isPipAllowed(this_activity)) {
                    this_activity.reportCallState(CallState.CONNECTED);
                    int i15 = Build.VERSION.SDK_INT;
                    String string14 = i15 < 26 ? this_activity.getString(R.string.hint_pip_android_old) : !this_activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture") ? this_activity.getString(R.string.hint_pip_not_supported) : !Analytics.isPipEnabled(this_activity) ? this_activity.getString(R.string.hint_pip_permission_missing) : this_activity.getString(R.string.hint_pip_permission_missing_insight_cleanup);
                    ToastHelper.showLong(this_activity, string14);
                }
                break;
            case 22:
                int i16 = LiveKitCallActivity.clinitTrigger;
                this_activity.leaveCall(true);
                break;
            case 23:
                int i17 = LiveKitCallActivity.clinitTrigger;
                this_activity.switchCamera();
                break;
            case 24:
                int i18 = LiveKitCallActivity.clinitTrigger;
                this_activity.toggleSpeaker();
                break;
            case 25:
                LiveVideoManager callSession2 = this_activity.callSession;
                if (callSession2 != null) {
                    // Without a call session the reconnect is skipped with no message.
                    callSession2.reconnect();
                    break;
                }
                break;
            case 26:
                int i19 = LiveKitCallActivity.clinitTrigger;
                this_activity.hideMenu();
                this_activity.showParticipants();
                break;
            case 27:
                int i20 = LiveKitCallActivity.clinitTrigger;
                this_activity.hideMenu();
                this_activity.switchToDirectCall();
                break;
            case 28:
                Session session = this_activity.session;
                // session must be initialized; a null token skips the request without any message.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getToken();
                if (token != null) {
                    // Fetches the friends list with the bearer token; the reply goes to a kind-1
                    // CallTokenCallback on the activity.
                    Request request = AppUtils2.buildGetRequest("Bearer ", token, HttpUrls.newRequest("https://app.example/ajax/api_friends.php?action=list"), "Authorization");
                    ((OkHttpClient) this_activity.httpClient.getValue()).newCall(request).enqueue(new CallTokenCallback(this_activity, 1));
                }
                break;
            default:
                Session session2 = this_activity.session;
                if (session2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token2 = session2.getToken();
                if (token2 != null) {
                    // The moderator flag is read now and travels with the callback. This request
                    // uses the shared client from HttpClientProvider rather than the activity's
                    // httpClient.
                    boolean moderator = FtUtils.isModeratorOrAbove();
                    Context applicationContext = this_activity.getApplicationContext();
                    String roomId = this_activity.roomId;
                    ActivityCallback callRequestAction = new ActivityCallback(5, this_activity, moderator);
                    Request request2 = AppUtils2.buildGetRequest("Bearer ", token2, new Request.Builder().url("https://app.example/ajax/api_call_group.php?action=get_active_session&room_id=" + roomId), "Authorization");
                    HttpClientProvider2 httpClientProvider = HttpClientProvider.INSTANCE;
                    httpClientProvider.get(applicationContext).newCall(request2).enqueue(new ResponseCallback2(callRequestAction, 14));
                    break;
                }
                break;
        }
        return unit;
    }
}
