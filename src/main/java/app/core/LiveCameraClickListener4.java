/*
 * Serves as the single click listener for many controls on the live camera screen. The mode given
 * at construction picks the action. Most modes delegate to a method on LiveCameraActivity and read
 * or change its shared state, such as isLive, streamId, retryAttempts and overlayDismissed. A few
 * modes do more work here: fading out an overlay, opening an image picker with a fallback,
 * requesting the viewer list over HTTP, opening a link input dialog prefilled from the clipboard,
 * and loading products.
 */
package app.core;

import ft.ImageLoader;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.MediaGalleryActivity;

import okhttp3.Request;

public final class LiveCameraClickListener4 implements View.OnClickListener {

    /**
     * Values 0 to 28 have their own cases, and any other value falls through to the default
     * startLive(false).
     */
    public final int mode;
    public final LiveCameraActivity activity;

    public LiveCameraClickListener4(LiveCameraActivity liveCameraActivity, int i) {
        this.mode = i;
        this.activity = liveCameraActivity;
    }

    @Override
    public final void onClick(View view) {
        LiveCameraActivity liveCameraActivity = this.activity;
        // Several modes share an action: 0 and 20 open the guest request sheet (20 adds haptic
        // feedback), 3 and 4 handle exit, 7 and 14 open the options menu, and 12, 13 and 28 switch
        // the camera.
        switch (this.mode) {
            case 0: {
                int tagId = LiveCameraActivity.TAG_ID;
                liveCameraActivity.showGuestRequestSheet();
                break;
            }
            case 1: {
                int tagId = LiveCameraActivity.TAG_ID;
                liveCameraActivity.startStream();
                break;
            }
            case 2: {
                int tagId = LiveCameraActivity.TAG_ID;
                // Haptic feedback is skipped when the listener is invoked with a null view, but
                // the sheet still opens.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                liveCameraActivity.showConnectionSheet();
                break;
            }
            case 3:
                // While live, exit goes through a confirmation; when not live, the activity
                // finishes at once.
                if (liveCameraActivity.isLive) {
                    liveCameraActivity.confirmExit();
                } else {
                    liveCameraActivity.finish();
                }
                break;
            case 4:
                if (liveCameraActivity.isLive) {
                    liveCameraActivity.confirmExit();
                } else {
                    liveCameraActivity.finish();
                }
                break;
            case 5: {
                int tagId = LiveCameraActivity.TAG_ID;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                liveCameraActivity.showStageQueueSheet();
                break;
            }
            case 6:
                // Resetting the counter before the retry makes a manual retry start a fresh
                // attempt sequence instead of continuing an exhausted one.
                liveCameraActivity.retryAttempts = 0;
                liveCameraActivity.retryConnection();
                break;
            case 7: {
                int tagId = LiveCameraActivity.TAG_ID;
                liveCameraActivity.showOptionsMenu();
                break;
            }
            case 8: {
                int tagId = LiveCameraActivity.TAG_ID;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                liveCameraActivity.showStatsSheet();
                break;
            }
            case 9: {
                int tagId = LiveCameraActivity.TAG_ID;
                liveCameraActivity.toggleChatPanel();
                ImageLoader.vibrateShort(view);
                // Both the description and the alpha read isChatPanelOpen after the toggle, so
                // they show the new state: open gives alpha 1.0, closed gives 0.55.
                view.setContentDescription(liveCameraActivity.getString(liveCameraActivity.isChatPanelOpen ? 2131957862 : 2131957866));
                view.setAlpha(liveCameraActivity.isChatPanelOpen ? 1.0f : 0.55f);
                break;
            }
            case 10:
                // Fade the overlay out once; it is hidden at the end of the animation
                if (!liveCameraActivity.overlayDismissed) {
                    // The flag is set before the view lookup, so repeated taps never restart the
                    // fade, and the flag stays set even if the overlay view is absent.
                    liveCameraActivity.overlayDismissed = true;
                    View overlay = liveCameraActivity.findViewById(2131363741);
                    if (overlay != null) {
                        // Cancelling first stops any running animation on the overlay from
                        // fighting the new fade.
                        overlay.animate().cancel();
                        overlay.animate().alpha(0.0f).setDuration(160L).setInterpolator(new AccelerateInterpolator())
                                .withEndAction(new ViewAnimationTask4(overlay, 25)).start();
                    }
                }
                break;
            case 11: {
                int tagId = LiveCameraActivity.TAG_ID;
                // Does nothing once the activity is finishing or destroyed, which avoids showing a
                // dialog on a dead window.
                if (!liveCameraActivity.isFinishing() && !liveCameraActivity.isDestroyed()) {
                    // Stats are refreshed only while live with a positive streamId; otherwise the
                    // goal dialog is shown with callbacks back into the activity.
                    if (liveCameraActivity.isLive && liveCameraActivity.streamId > 0) {
                        liveCameraActivity.fetchStats(false);
                    } else {
                        DialogFactory.showGoalDialog(liveCameraActivity, null, false, new LiveCameraCallback(liveCameraActivity, 6), new LiveCameraTask2(liveCameraActivity, 19), true, liveCameraActivity.guestInfo);
                    }
                }
                break;
            }
            case 12: {
                int tagId = LiveCameraActivity.TAG_ID;
                liveCameraActivity.switchCamera();
                break;
            }
            case 13: {
                int tagId = LiveCameraActivity.TAG_ID;
                liveCameraActivity.switchCamera();
                break;
            }
            case 14: {
                int tagId = LiveCameraActivity.TAG_ID;
                liveCameraActivity.showOptionsMenu();
                break;
            }
            case 15: {
                int tagId = LiveCameraActivity.TAG_ID;
                // Modes 15 to 18 forward the tap to another view with performClick, so that view's
                // own listener does the work; a missing view is skipped silently.
                View target = liveCameraActivity.findViewById(2131363694);
                if (target != null) {
                    target.performClick();
                }
                break;
            }
            case 16: {
                int tagId = LiveCameraActivity.TAG_ID;
                View target = liveCameraActivity.findViewById(2131363691);
                if (target != null) {
                    target.performClick();
                }
                break;
            }
            case 17: {
                int tagId = LiveCameraActivity.TAG_ID;
                View target = liveCameraActivity.findViewById(2131363695);
                if (target != null) {
                    target.performClick();
                }
                break;
            }
            case 18: {
                int tagId = LiveCameraActivity.TAG_ID;
                View target = liveCameraActivity.findViewById(2131363696);
                if (target != null) {
                    target.performClick();
                }
                break;
            }
            case 19: {
                int tagId = LiveCameraActivity.TAG_ID;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                liveCameraActivity.launchSafely();
                break;
            }
            case 20: {
                int tagId = LiveCameraActivity.TAG_ID;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                liveCameraActivity.showGuestRequestSheet();
                break;
            }
            case 21: {
                int tagId = LiveCameraActivity.TAG_ID;
                liveCameraActivity.toggleMute();
                break;
            }
            case 22: {
                int tagId = LiveCameraActivity.TAG_ID;
                try {
                    ActivityResultLauncher<Intent> activityResultLauncher = liveCameraActivity.galleryLauncher;
                    Object obj = MediaGalleryActivity.lock;
                    Intent intent = AppHelpers.createGalleryIntent(liveCameraActivity, "image", 0, 24, false);
                    activityResultLauncher.launch(intent);
                } catch (Exception e) {
                    try {
                        liveCameraActivity.galleryLauncher.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
                    } catch (Exception e2) {
                    }
                }
                break;
            }
            case 23:
                // The request is sent only for a positive streamId and a non-null auth token;
                // otherwise the tap is ignored without feedback.
                if (liveCameraActivity.streamId > 0) {
                    String token = liveCameraActivity.session.getAuthToken();
                    if (token != null) {
                        Request.Builder builder = new Request.Builder();
                        // The URL is built from the action prefix and streamId, and the token is
                        // sent with the "Bearer " prefix under the Authorization header name.
                        Request request = ViewUtils.buildAuthorized("Bearer ", token,
                                RequestHelpers.withUrl("https://app.example/ajax/api_live.php?action=viewer_list&stream_id=", liveCameraActivity.streamId, builder), "Authorization");
                        // enqueue is asynchronous, so OkHttp delivers the result to LiveCallbacks
                        // (mode 10) on its own thread, not on the UI thread.
                        liveCameraActivity.httpClient.newCall(request).enqueue(new LiveCallbacks(liveCameraActivity, 10));
                    }
                }
                break;
            case 24: {
                int tagId = LiveCameraActivity.TAG_ID;
                liveCameraActivity.setOverlayVisible(false);
                break;
            }
            case 25: {
                int tagId = LiveCameraActivity.TAG_ID;
                liveCameraActivity.toggleScreenShare();
                break;
            }
            case 26:
                // Without a positive streamId, the user gets a resource toast and no dialog opens.
                if (liveCameraActivity.streamId <= 0) {
                    AppHelpers5.showResToast(liveCameraActivity, 2131958234, liveCameraActivity);
                } else {
                    // The service is cast only if it really is a ClipboardManager, and any other
                    // result is treated as no clipboard.
                    Object systemService = liveCameraActivity.getSystemService("clipboard");
                    if (!(systemService instanceof ClipboardManager)) {
                        systemService = null;
                    }
                    ClipboardManager clipboardManager = (ClipboardManager) systemService;
                    ClipData clipData;
                    String s;
                    // Each missing piece gives an empty string: no manager, no primary clip, zero
                    // items, or a first item without text.
                    if (clipboardManager == null || (clipData = clipboardManager.getPrimaryClip()) == null) {
                        s = "";
                    } else {
                        if (clipData.getItemCount() > 0) {
                        } else {
                            clipData = null;
                        }
                        ClipData.Item itemAt = clipData == null ? null : clipData.getItemAt(0);
                        CharSequence text;
                        String string = (itemAt == null || (text = itemAt.getText()) == null) ? null : text.toString();
                        s = string == null ? "" : string;
                    }
                    String validated = LiveCameraActivity.validateText(s);
                    String title = liveCameraActivity.getString(2131958290);
                    title.getClass();
                    String message = HashUtils.joinWith(liveCameraActivity.getString(2131958289), "\n\n", liveCameraActivity.getString(2131952262));
                    String label = liveCameraActivity.getString(2131958292);
                    label.getClass();
                    // The clipboard text prefills the field only when validateText accepts it, and
                    // the trimmed raw text is used, not the validated value. For example, a
                    // clipboard of "  abc  " that passes validation prefills "abc", and one that
                    // fails prefills "".
                    String initialText = validated != null ? StringsKt.trim(s).toString() : "";
                    String confirmText = liveCameraActivity.getString(2131958108);
                    confirmText.getClass();
                    FileTransferUtils.showInputDialog(liveCameraActivity, title, message, label, initialText, confirmText, liveCameraActivity.getString(2131957857), "▶️", false, false, false, 0, false, null, new LiveCameraTask2(liveCameraActivity, 20), 32512);
                }
                break;
            case 27:
                if (liveCameraActivity.streamId <= 0) {
                    AppHelpers5.showResToast(liveCameraActivity, 2131958234, liveCameraActivity);
                } else {
                    // Products are loaded only when a token is available, and the result goes to
                    // LiveCameraTask2 in mode 17.
                    String authToken = liveCameraActivity.session.getAuthToken();
                    if (authToken != null) {
                        new LiveProductApi(liveCameraActivity, authToken).loadProducts(liveCameraActivity.streamId, new LiveCameraTask2(liveCameraActivity, 17));
                    }
                }
                break;
            case 28: {
                int tagId = LiveCameraActivity.TAG_ID;
                liveCameraActivity.switchCamera();
                break;
            }
            default: {
                int tagId = LiveCameraActivity.TAG_ID;
                // Any mode outside 0 to 28 starts the live session with false passed as its
                // argument.
                liveCameraActivity.startLive(false);
                break;
            }
        }
    }
}
