/*
 * Serves the live camera screen in two roles: as the callback for three activity-result launchers,
 * picked by action, and as its window-insets listener. Actions 0 and 1 take a picked media Uri,
 * directly or as the first gallery item in an ActivityResult. If a stream exists, that Uri is
 * passed to a DispatchTask7 on the activity's ioExecutor. Any other action handles a
 * screen-capture result: it starts or stops ScreenShareForegroundService and hands the capture
 * data to the broadcaster. The insets path lays out the top bar, bottom bar, side controls, chat
 * and viewer pill around system bars, cutouts and the keyboard.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ScreenShareForegroundService;
import android.view.Gravity;

public final class LiveCameraResultHandler implements ActivityResultCallback, OnApplyWindowInsetsListener {
    public final int action;
    public final LiveCameraActivity activity;

    public LiveCameraResultHandler(LiveCameraActivity liveCameraActivity, int i) {
        this.action = i;
        this.activity = liveCameraActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.action;
        LiveCameraActivity liveCameraActivity = this.activity;
        switch (i) {
            case 0:
                Uri uri = (Uri) obj;
                int state = LiveCameraActivity.DEFAULT_STATE;
                // A null Uri means the picker was cancelled, and nothing happens.
                if (uri != null) {
                    // Media is only accepted once the activity holds a positive streamId; before
                    // that the user gets a "stream not started" toast instead.
                    if (liveCameraActivity.streamId <= 0) {
                        AppHelpers5.showResToast(liveCameraActivity, R.string.err_live_stream_not_started, liveCameraActivity);
                    } else {
                        liveCameraActivity.ioExecutor.execute(new DispatchTask7(liveCameraActivity, uri, 13));
                    }
                }
                break;
            case 1:
                ActivityResult activityResult = (ActivityResult) obj;
                int state2 = LiveCameraActivity.DEFAULT_STATE;
                activityResult.getClass();
                // -1 is Activity.RESULT_OK, so cancelled or failed gallery picks are ignored.
                if (activityResult.getResultCode() == -1) {
                    Object galleryLock = MediaGalleryActivity.lock;
                    Uri firstGalleryUri = AppHelpers.firstGalleryUri(activityResult.getData());
                    if (firstGalleryUri != null) {
                        if (liveCameraActivity.streamId <= 0) {
                            AppHelpers5.showResToast(liveCameraActivity, R.string.err_live_stream_not_started, liveCameraActivity);
                        } else {
                            liveCameraActivity.ioExecutor.execute(new DispatchTask7(liveCameraActivity, firstGalleryUri, 13));
                        }
                    }
                    break;
                }
                break;
            default:
                ActivityResult captureResult = (ActivityResult) obj;
                int state3 = LiveCameraActivity.DEFAULT_STATE;
                captureResult.getClass();
                // Screen capture goes ahead only when the result is OK and carries the capture
                // data intent. Otherwise the else branch stops the screen-share service, so a
                // declined prompt does not leave it running.
                if (captureResult.getResultCode() == -1 && captureResult.getData() != null) {
                    try {
                        LiveKitCallAction2 stopCallback = ScreenShareForegroundService.stopCallback;
                        // Failures while starting the foreground service are swallowed, so the
                        // broadcaster still gets the capture data and the success banner is still
                        // shown.
                        ContextCompat.startForegroundService(liveCameraActivity, new Intent(liveCameraActivity, (Class<?>) ScreenShareForegroundService.class));
                    } catch (Throwable unused) {
                    }
                    LiveVideoManager cancellable = liveCameraActivity.broadcaster;
                    if (cancellable != null) {
                        // The broadcaster may not exist yet; in that case the capture data is
                        // dropped, but the flag and success banner below are still set.
                        cancellable.handleScreenCapture(true, captureResult.getData());
                    }
                    liveCameraActivity.destroying = true;
                    String string = liveCameraActivity.getString(R.string.stream_started_publishing);
                    string.getClass();
                    MessageBanner.showSuccess(liveCameraActivity, string);
                } else {
                    try {
                        LiveKitCallAction2 stopCallback = ScreenShareForegroundService.stopCallback;
                        CryptoUtils.stopScreenShareService(liveCameraActivity);
                    } catch (Throwable unused) {
                    }
                }
                break;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        view.getClass();
        windowInsetsCompat.getClass();
        // System bars and display cutout are combined, so each side uses whichever of the two
        // reaches further.
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.systemBars());
        insets.getClass();
        int imeBottom = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        // The keyboard height replaces the bar height when it is taller. For example, a nav bar
        // bottom of 48 px and a keyboard of 300 px give bottomInset 300.
        int bottomInset = Math.max(insets.bottom, imeBottom);
        boolean imeVisible = imeBottom > 0;
        LiveCameraActivity liveCameraActivity = this.activity;
        View topBar = liveCameraActivity.findViewById(R.id.live_cam_top_bar);
        // Each view is looked up by id and skipped when absent, so the listener also works with
        // layouts that leave some of these views out.
        if (topBar != null) {
            InsetUtils.updateLayoutParams(topBar, new LiveInsetTask(view, insets, 0));
        }
        View bottomBar = liveCameraActivity.findViewById(R.id.live_cam_bottom_bar);
        if (bottomBar != null) {
            InsetUtils.updateLayoutParams(bottomBar, new LiveInsetTask(view, insets, 1));
        }
        LinearLayout sideControls = (LinearLayout) liveCameraActivity.findViewById(R.id.live_cam_side_controls);
        int rightInset = insets.right;
        if (sideControls != null) {
            // Orientation and gravity are forced on every insets pass, so the side controls always
            // stack vertically and centered whatever the XML says.
            sideControls.setOrientation(LinearLayout.VERTICAL);
            sideControls.setGravity(Gravity.CENTER_HORIZONTAL);
            InsetUtils.updateLayoutParams(sideControls, new LiveInsetTask(sideControls, rightInset, bottomInset, 2));
            for (int index = 0; index < sideControls.getChildCount(); index++) {
                View childAt = sideControls.getChildAt(index);
                ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                LinearLayout.LayoutParams childParams = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
                if (childParams != null) {
                    // Each control becomes a 48dp square with 12dp spacing above it, except the
                    // first. Minimum sizes are cleared so a larger minimum from the view's style
                    // cannot override the 48dp size.
                    childParams.width = InsetUtils.dp(sideControls, 48);
                    childParams.height = InsetUtils.dp(sideControls, 48);
                    childParams.setMargins(0, index == 0 ? 0 : InsetUtils.dp(sideControls, 12), 0, 0);
                    childParams.setMarginStart(0);
                    childParams.setMarginEnd(0);
                    childAt.setLayoutParams(childParams);
                    childAt.setMinimumWidth(0);
                    childAt.setMinimumHeight(0);
                }
            }
        }
        if (sideControls != null) {
            // Side controls are hidden while the keyboard is showing, by alpha only, so they keep
            // their layout space.
            sideControls.setAlpha(imeVisible ? 0.0f : 1.0f);
        }
        View chatPanel = liveCameraActivity.findViewById(R.id.live_cam_chat_panel_container);
        if (chatPanel != null) {
            InsetUtils.updateLayoutParams(chatPanel, new CallbackTask(view, insets, bottomInset, 21));
        }
        View messageInput = liveCameraActivity.findViewById(R.id.live_cam_message_input);
        if (messageInput != null) {
            ViewGroup.LayoutParams inputLayoutParams = messageInput.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = inputLayoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) inputLayoutParams : null;
            if (marginLayoutParams != null) {
                // The 64dp end margin keeps the message input clear of the side-control column.
                marginLayoutParams.setMarginEnd(InsetUtils.dp(view, 64));
                messageInput.setLayoutParams(marginLayoutParams);
            }
        }
        InsetUtils.keepAbove((RecyclerView) liveCameraActivity.findViewById(R.id.live_cam_messages), liveCameraActivity.findViewById(R.id.live_cam_message_input));
        View viewersPill = liveCameraActivity.findViewById(R.id.live_cam_viewers_pill);
        if (viewersPill != null) {
            ViewGroup.LayoutParams pillLayoutParams = viewersPill.getLayoutParams();
            FrameLayout.LayoutParams pillParams = pillLayoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) pillLayoutParams : null;
            if (pillParams != null) {
                // The 60dp offset is converted to pixels with rounding and then added to the top
                // inset. For example, density 2.75 gives (int)(165 + 0.5) = 165, plus a 24 px
                // status bar gives topMargin 189.
                pillParams.topMargin = (int) (60.0f * view.getResources().getDisplayMetrics().density + 0.5f) + insets.top;
                viewersPill.setLayoutParams(pillParams);
            }
        }
        View chatContainer = liveCameraActivity.findViewById(R.id.live_cam_chat_container);
        if (chatContainer != null) {
            ViewGroup.LayoutParams chatLayoutParams = chatContainer.getLayoutParams();
            FrameLayout.LayoutParams chatParams = chatLayoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) chatLayoutParams : null;
            if (chatParams != null) {
                // Same conversion with 108dp, which places the chat container below the viewers
                // pill. At density 2.75 this is 297 px plus the top inset.
                chatParams.topMargin = (int) (108.0f * view.getResources().getDisplayMetrics().density + 0.5f) + insets.top;
                chatContainer.setLayoutParams(chatParams);
            }
        }
        // The insets are returned unchanged, so this listener consumes nothing.
        return windowInsetsCompat;
    }
}
