/*
 * Maps an integer action id to one operation on a LiveKitCallActivity, so a single class can serve
 * as many call-screen callbacks such as buttons, menu entries and availability checks. The id and
 * activity are fixed at construction, and invoke switches on the id, either calling activity
 * methods or reading and writing its public fields directly. Most branches return
 * UnitValue.INSTANCE, but ids 12 and 13 return a Boolean, so callers must know which id they
 * built. Some branches defer work through CallActionTask on the UI thread, or hand a
 * CallEventHandler2 callback to a dialog or controller.
 */
package app.core;


import app.ui.AppUtils2;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.WhiteboardActivity;
import me.velrator.friendstime.WhiteboardView;

public final class LiveKitCallAction2 implements Action {
    /**
     * Selects the branch in invoke; any value outside 0 to 28, negatives included, falls to the
     * default branch.
     */
    public final int actionId;
    /**
     * All state read or changed by invoke lives on this activity; this class keeps no state of its
     * own beyond the id.
     */
    public final LiveKitCallActivity activity;

    public LiveKitCallAction2(LiveKitCallActivity liveKitCallActivity, int actionId) {
        this.actionId = actionId;
        this.activity = liveKitCallActivity;
    }

    @Override
    public final Object invoke() {
        LiveKitCallActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                // Posts CallActionTask with code 9 through runOnUiThread instead of running
                // inline, so the work runs on the UI thread even when invoke is called from
                // elsewhere.
                activity.runOnUiThread(new CallActionTask(activity, 9));
                return UnitValue.INSTANCE;
            case 1:
                activity.runCallAction();
                return UnitValue.INSTANCE;
            case 2:
                activity.sendUpgradeSignal("nein");
                return UnitValue.INSTANCE;
            case 3:
                // A result other than 0 (PERMISSION_GRANTED) means camera access is missing. In
                // that case only the pending flag is set and the request is issued, while the
                // upgrade signal and enableVideo run only when permission is already granted.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
                    activity.cameraPermissionPending = true;
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, activity.permissionRequestCode);
                } else {
                    activity.sendUpgradeSignal("ja");
                    activity.enableVideo();
                }
                return UnitValue.INSTANCE;
            case 4:
                activity.updateStatusText();
                return UnitValue.INSTANCE;
            case 5:
                activity.toggleSpeaker();
                return UnitValue.INSTANCE;
            case 6:
                activity.toggleMicrophone();
                return UnitValue.INSTANCE;
            case 7:
                // Same call as id 24; both end the call with the argument true.
                activity.hangUp(true);
                return UnitValue.INSTANCE;
            case 8:
                activity.showAudioRoutePicker();
                return UnitValue.INSTANCE;
            case 9:
                if (activity.sheetVisible) {
                    activity.hideSheet();
                } else {
                    activity.showSideSheet();
                }
                return UnitValue.INSTANCE;
            case 10:
                activity.runOnUiThread(new CallActionTask(activity, 10));
                return UnitValue.INSTANCE;
            case 11:
                activity.toggleMicrophone();
                return UnitValue.INSTANCE;
            case 12:
                // Returns a boxed Boolean, not UnitValue: true only while audio is available and
                // the call is not ending.
                return (activity.audioAvailable && !activity.callEnding) ? true : false;
            case 13:
                return (activity.videoAvailable && !activity.callEnding) ? true : false;
            case 14:
                // Captions and screen share are checked separately, each stopped with its own
                // message. When neither is active, nothing happens.
                if (activity.captionsActive) {
                    String captionsOffText = activity.getString(R.string.meeting_captions_off);
                    // getClass throws NullPointerException if getString returned null, so it acts
                    // as a null check before the text is used.
                    captionsOffText.getClass();
                    activity.stopCaptions(captionsOffText);
                }
                if (activity.shareActive) {
                    String shareStoppedText = activity.getString(R.string.meeting_share_stopped);
                    shareStoppedText.getClass();
                    activity.stopVideoUpgrade(shareStoppedText);
                }
                return UnitValue.INSTANCE;
            case 15:
                // The flag is set before the whiteboard screen starts; room id and peer name go
                // along as intent extras.
                activity.whiteboardOpened = true;
                Intent intent = new Intent(activity, WhiteboardActivity.class);
                intent.putExtra("room_id", activity.roomId);
                intent.putExtra("peer_name", activity.peerName);
                activity.startActivity(intent);
                return UnitValue.INSTANCE;
            case 16:
                activity.updateStatusText();
                return UnitValue.INSTANCE;
            case 17:
                String dialogTitle = activity.getString(R.string.call_add_user_dialog_title);
                dialogTitle.getClass();
                String dialogMessage = activity.getString(R.string.call_add_user_dialog_message);
                String dialogHint = activity.getString(R.string.call_add_user_dialog_hint);
                dialogHint.getClass();
                String confirmLabel = activity.getString(R.string.group_add_member);
                confirmLabel.getClass();
                // CallEventHandler2 with code 10 receives the dialog's outcome; the other
                // positional arguments pass through to showInputDialog unchanged.
                FileTransferUtils.showInputDialog(activity, dialogTitle, dialogMessage, dialogHint, null, confirmLabel, activity.getString(R.string.generic_cancel), null, false, false, false, 0, false, null, new CallEventHandler2(activity, 10), 32656);
                return UnitValue.INSTANCE;
            case 18:
                // Checking shareStarting too lets a share that is still starting be cancelled
                // instead of starting a second one.
                if (activity.shareActive || activity.shareStarting) {
                    String shareStoppedMessage = activity.getString(R.string.meeting_share_stopped);
                    shareStoppedMessage.getClass();
                    activity.stopVideoUpgrade(shareStoppedMessage);
                } else {
                    activity.startScreenShare(false);
                }
                return UnitValue.INSTANCE;
            case 19:
                // Toggles captions. Turning them on first stops any active or starting share, then
                // checks availability asynchronously, with CallEventHandler2 code 9 handling the
                // result.
                if (activity.captionsActive) {
                    String captionsOffMessage = activity.getString(R.string.meeting_captions_off);
                    captionsOffMessage.getClass();
                    activity.stopCaptions(captionsOffMessage);
                } else {
                    if (activity.shareActive || activity.shareStarting) {
                        String shareStoppedForCaptions = activity.getString(R.string.meeting_screen_share_stopped_opening_captions);
                        shareStoppedForCaptions.getClass();
                        activity.stopVideoUpgrade(shareStoppedForCaptions);
                    }
                    CommunityNotesController communityNotesController = activity.communityNotesController;
                    // The controller is created on first use and cached on the activity, so later
                    // presses reuse the same instance.
                    if (communityNotesController == null) {
                        communityNotesController = new CommunityNotesController(activity);
                        activity.communityNotesController = communityNotesController;
                    }
                    String checkingText = activity.getString(R.string.meeting_checking_captions);
                    checkingText.getClass();
                    activity.showToast(checkingText);
                    communityNotesController.checkAvailability(new CallEventHandler2(activity, 9));
                }
                return UnitValue.INSTANCE;
            case 20:
                // Flips boardShared; touch input and visibility then follow the new value, where 0
                // is View.VISIBLE and 8 is View.GONE.
                boolean shared = !activity.boardShared;
                activity.boardShared = shared;
                WhiteboardView whiteboardView = activity.whiteboardView;
                if (whiteboardView != null) {
                    whiteboardView.setAcceptTouch(shared);
                }
                View view = activity.whiteboardView;
                if (view != null) {
                    view.setVisibility(activity.boardShared ? 0 : 8);
                }
                String boardToast = activity.getString(activity.boardShared ? R.string.meeting_shared_board_on : R.string.meeting_shared_board_off);
                boardToast.getClass();
                activity.showToast(boardToast);
                return UnitValue.INSTANCE;
            case 21:
                // Records that the user chose a mode, before the mode changes.
                activity.viewModeChangedByUser = true;
                // Cycle the view mode: 1 -> 0, 4 -> 1, anything else -> 4.
                int currentMode = activity.viewMode;
                int nextMode = 0;
                if (currentMode != 1) {
                    nextMode = currentMode == 4 ? 1 : 4;
                }
                activity.viewMode = nextMode;
                activity.refreshStage();
                // viewMode is read back after refreshStage, so the toast reflects whatever mode is
                // current then: 0 shows focus, 1 gallery, any other value side. Example: from 4
                // the next mode is 1, so the gallery text is shown.
                int newMode = activity.viewMode;
                String modeToast = activity.getString(newMode != 0 ? newMode != 1 ? R.string.meeting_view_mode_side : R.string.meeting_view_mode_gallery : R.string.meeting_view_mode_focus);
                modeToast.getClass();
                activity.showToast(modeToast);
                return UnitValue.INSTANCE;
            case 22:
                // The stop path releases capture in the video manager if one exists, stops the
                // share service, clears the flag and shows a toast. The start path only launches
                // the system consent screen, and screenCaptureActive is not set here.
                if (activity.screenCaptureActive) {
                    LiveVideoManager liveVideoManager = activity.liveVideoManager;
                    if (liveVideoManager != null) {
                        liveVideoManager.handleScreenCapture(false, null);
                    }
                    CryptoUtils.stopScreenShareService(activity);
                    activity.screenCaptureActive = false;
                    String stoppedToast = activity.getString(R.string.livevideo_screen_share_stopped);
                    stoppedToast.getClass();
                    activity.showToast(stoppedToast);
                } else {
                    try {
                        Object systemService = activity.getSystemService("media_projection");
                        systemService.getClass();
                        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) systemService;
                        ActivityResultLauncher<Intent> activityResultLauncher = activity.screenCaptureLauncher;
                        Intent screenCaptureIntent = mediaProjectionManager.createScreenCaptureIntent();
                        screenCaptureIntent.getClass();
                        activityResultLauncher.launch(screenCaptureIntent);
                    } catch (Throwable e) {
                        String failedToast = activity.getString(R.string.livevideo_screen_share_start_failed_reason, e.getMessage());
                        failedToast.getClass();
                        activity.showToast(failedToast);
                    }
                }
                return UnitValue.INSTANCE;
            case 23:
                // Preference write failures are swallowed so the picture-in-picture check below
                // still runs.
                activity.hideSheet();
                try {
                    Context applicationContext = activity.getApplicationContext();
                    applicationContext.getSharedPreferences("ft_laufende_sitzung", 0).edit().putBoolean("auto_rueckkehr", true).apply();
                } catch (Throwable ignored) {
                }
                // When picture-in-picture is allowed, nothing further happens here. Otherwise the
                // call is reported as CONNECTED and a warning explains why, checked in order: API
                // level below 26 (Android 8.0), no picture-in-picture system feature, blocked on
                // the device, or else paused.
                if (!Analytics.isPipAllowed(activity)) {
                    activity.reportCallState(CallState.CONNECTED);
                    String message;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt < 26) {
                        message = activity.getString(R.string.call_mini_pip_annotate_need_newer_android);
                    } else if (!activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                        message = activity.getString(R.string.call_mini_pip_annotate_not_supported);
                    } else if (!Analytics.isPipEnabled(activity)) {
                        message = activity.getString(R.string.call_mini_pip_annotate_device_block);
                    } else {
                        message = activity.getString(R.string.call_mini_pip_annotate_paused);
                    }
                    message.getClass();
                    MessageBanner.showWarning(activity, message);
                    return UnitValue.INSTANCE;
                }
                return UnitValue.INSTANCE;
            case 24:
                activity.hangUp(true);
                return UnitValue.INSTANCE;
            case 25:
                activity.toggleSpeaker();
                return UnitValue.INSTANCE;
            case 26:
                activity.toggleMicrophone();
                return UnitValue.INSTANCE;
            case 27:
                // A null manager makes this a no-op.
                LiveVideoManager videoManager = activity.liveVideoManager;
                if (videoManager != null) {
                    videoManager.restartPublishing();
                }
                return UnitValue.INSTANCE;
            case 28:
                // Unlike id 8, the sheet is hidden before the audio route picker opens.
                activity.hideSheet();
                activity.showAudioRoutePicker();
                return UnitValue.INSTANCE;
            default:
                // Catches every unlisted id, so an unexpected id hides the sheet and requests a
                // video upgrade instead of failing.
                activity.hideSheet();
                activity.requestVideoUpgrade();
                return UnitValue.INSTANCE;
        }
    }
}
