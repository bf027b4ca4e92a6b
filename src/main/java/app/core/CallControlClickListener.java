/*
 * Serves many call-screen buttons with one class: the which code given at construction selects, in
 * onClick, an action that reads and writes state held on the shared NativeCallActivity, such as
 * mute, camera, whiteboard and sidebar flags, media tracks and its handler. Most actions run
 * inside a try that logs the failure under the activity's tag and shows a generic error banner.
 * Cases 0, 1, 2, 3, 4, 14, 15 and the default sidebar toggle have no such guard, so their
 * exceptions leave onClick.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import kotlin.text.StringsKt;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.WhiteboardActivity;
import me.velrator.friendstime.WhiteboardView;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.MediaStreamTrack;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CallControlClickListener implements View.OnClickListener {
    /**
     * Action code fixed per button. Any value without its own case, 16 for instance, falls to
     * default and toggles the sidebar.
     */
    public final int which;
    public final NativeCallActivity activity;

    public CallControlClickListener(NativeCallActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    final NativeCallActivity activity = this.activity;
        switch (this.which){
            case 5: {
                int flags = NativeCallActivity.NO_FLAGS;
                try {
                    // endCall(true) does the hang-up; nothing on this listener changes afterwards,
                    // and any exception it throws is reported below.
                    activity.endCall(true);
                } catch (Throwable error) {
                        // Every guarded case reports the same way: the error message is logged
                        // with a click label. The banner call has its own try, so a failure there
                        // is swallowed rather than thrown from onClick.
                        String tag = activity.tag;
                        AppHelpers2.logError("click[hangup] failed: ", error.getMessage(), tag, error);
                        try {
                            MessageBanner.showError(activity, activity.getString(R.string.err_action_failed));
                        } catch (Throwable ignored) {}
                    }
                    return;
            }
            case 12: {
            try {
                // The speaker button hands routing entirely to NativeCallActivity; this listener
                // keeps no route state.
                NativeCallActivity.cycleAudioRoute(activity);
        } catch (Throwable error) {
                        String tag = activity.tag;
                        AppHelpers2.logError("click[speaker] failed: ", error.getMessage(), tag, error);
                        try {
                            MessageBanner.showError(activity, activity.getString(R.string.err_action_failed));
                        } catch (Throwable ignored) {}
                    }
                    return;
            }
            case 6: {
                int flags = NativeCallActivity.NO_FLAGS;
        try {
                    // The flag flips before anything else, so it changes even when no audio track
                    // exists. With a track, muted true becomes setEnabled(false).
                    boolean nextMuted = !activity.locallyMuted;
                    activity.locallyMuted = nextMuted;
                    if (activity.audioTrack != null) {
                        MediaStreamTrack audioTrack = activity.audioTrack;
                        audioTrack.getClass();
                        audioTrack.setEnabled(!nextMuted);
            }
                    // The label always reflects the new flag: 🔇 when muted, 🎤 when not.
                    TextView textView = activity.btnMute;
                    if (textView != null) {
                        textView.setText(activity.locallyMuted ? "🔇" : "🎤");
                        return;
        }
                    // A null btnMute is reported as an unset lateinit property. That exception
                    // lands in the catch below, so the flag and track stay changed while an error
                    // banner appears.
                    Intrinsics.throwUninitializedPropertyAccessException("btnMute");
                    throw null;
    } catch (Throwable error) {
                    String tag = activity.tag;
                    AppHelpers2.logError("click[mute] failed: ", error.getMessage(), tag, error);
                    try {
                        MessageBanner.showError(activity, activity.getString(R.string.err_action_failed));
                    } catch (Throwable ignored) {}
}
                return;
    }
            case 7: {
                int flags = NativeCallActivity.NO_FLAGS;
    try {
                    // Outside video calls this click changes nothing. The camera on/off state is
                    // kept in localVideoEnabled.
                    if (activity.isVideo) {
                        // Same pattern as mute with the sense inverted: true enables the local
                        // video track and shows 📹, false disables it and shows 📷.
                        boolean nextVideoEnabled = !activity.localVideoEnabled;
                        activity.localVideoEnabled = nextVideoEnabled;
                        if (activity.localVideoTrack != null) {
                            MediaStreamTrack videoTrack = activity.localVideoTrack;
                            videoTrack.getClass();
                            videoTrack.setEnabled(nextVideoEnabled);
                        }
                        TextView textView2 = activity.btnVideo;
                        if (textView2 != null) {
                            textView2.setText(activity.localVideoEnabled ? "📹" : "📷");
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("btnVideo");
                            throw null;
                        }
                    }
                } catch (Throwable error) {
                        String tag = activity.tag;
                        AppHelpers2.logError("click[video] failed: ", error.getMessage(), tag, error);
                        try {
                            MessageBanner.showError(activity, activity.getString(R.string.err_action_failed));
                        } catch (Throwable ignored) {}
        }
                    return;
                }
            case 8: {
                int flags = NativeCallActivity.NO_FLAGS;
        try {
                    // Without a capturer the click does nothing. switchCamera gets no completion
                    // handler, so its outcome is not observed here.
                    if (activity.cameraCapturer != null) {
                        CameraVideoCapturer capturer = activity.cameraCapturer;
                        capturer.getClass();
                        capturer.switchCamera(null);
                    }
                } catch (Throwable error) {
                        String tag = activity.tag;
                        AppHelpers2.logError("click[switchCam] failed: ", error.getMessage(), tag, error);
                        try {
                            MessageBanner.showError(activity, activity.getString(R.string.err_action_failed));
                        } catch (Throwable ignored) {}
    }
                return;
            }
            case 10: {
            try {
                    // Picture-in-picture entry is delegated to the activity; a failure is reported
                    // like every guarded case.
                    NativeCallActivity.startPictureInPicture(activity);
                } catch (Throwable error) {
                        String tag = activity.tag;
                        AppHelpers2.logError("click[pip] failed: ", error.getMessage(), tag, error);
                        try {
                            MessageBanner.showError(activity, activity.getString(R.string.err_action_failed));
                        } catch (Throwable ignored) {}
        }
                    return;
            }
            case 11: {
            try {
                    // Opens the invite screen through the activity, with the same error reporting.
                    NativeCallActivity.openInviteScreen(activity);
                } catch (Throwable error) {
                        String tag = activity.tag;
                        AppHelpers2.logError("click[addUser] failed: ", error.getMessage(), tag, error);
                        try {
                            MessageBanner.showError(activity, activity.getString(R.string.err_action_failed));
                        } catch (Throwable ignored) {}
        }
                    return;
    }
            case 2: {
                int flags = NativeCallActivity.NO_FLAGS;
        // Cases 2 and 3 both only call showControls, without a try.
        activity.showControls();
        return;
    }
            case 15: {
                int flags = NativeCallActivity.NO_FLAGS;
                // Clears the drawing when the view is present, then restarts status polling. The
                // success banner is shown even if no whiteboard view was found.
                WhiteboardView wv = activity.findViewById(R.id.whiteboard_view);
                if (wv != null) {
                    wv.clear();
                }
                activity.startStatusPolling();
                MessageBanner.showSuccess(activity, activity.getString(R.string.called_con_cleared));
                return;
            }
            case 3: {
                int flags = NativeCallActivity.NO_FLAGS;
        activity.showControls();
        return;
    }
            case 1: {
                int flags = NativeCallActivity.NO_FLAGS;
                // No clipboard service, an empty clip, or a first item without text each leave
                // preview as the empty string.
                ClipboardManager mgr = activity.getSystemService(Context.CLIPBOARD_SERVICE) instanceof ClipboardManager ? (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE) : null;
                String preview = "";
                if (mgr != null) {
                    ClipData clip = mgr.getPrimaryClip();
                    if (clip != null) {
                        if (clip.getItemCount() <= 0) {
                            clip = null;
                        }
                        if (clip != null) {
                            ClipData.Item item = clip.getItemAt(0);
                            if (item != null) {
                                CharSequence charSeq = item.getText();
                                if (charSeq != null) {
                                    String text = charSeq.toString();
                                    if (text != null) {
                                        preview = text;
                                    }
                                }
                            }
                        }
                    }
                }
                final String clip2 = preview;
                String previousYoutube2Url;
                String youtubeUrl;

                previousYoutube2Url = NativeCallActivity.extractYoutubeId(clip2);
                youtubeUrl = (previousYoutube2Url != null) ? StringsKt.trim(clip2).toString() : "https://";

                if (previousYoutube2Url != null) {
                    MessageBanner.showInfo(activity, activity.getString(R.string.yt2_paste_suggested), null, 0L, 12);
                }

                // Title, hint, field label, initial text and button labels are passed
                // positionally; the dialog's callback is NativeCallCallback(activity, 3).
                FileTransferUtils.showInputDialog(activity, activity.getString(R.string.yt2_paste_title),
                        activity.getString(R.string.yt2_paste_hint), activity.getString(R.string.yt2_paste_youtube_url),
                        youtubeUrl, activity.getString(R.string.yt2_paste_copy_from_youtube),
                        activity.getString(R.string.fetch_btn_cancel), null, false, false, false, 0, false,
                        null, new NativeCallCallback(
                        activity, 3), 32640
                );
                return;
            }
            case 4: {
                int flags = NativeCallActivity.NO_FLAGS;
        // The choice from this options dialog goes to CallUiAction(activity, 5); nothing else
        // happens on this click.
        FtUtils.showOptionsDialog(activity, activity.getString(R.string.dialog_title_call), 
                        activity.getString(R.string.yt_sync_dialog_prompt), activity.getString(R.string.dialog_desc_ytsync), activity.getString(R.string.fetch_btn_cancel), null, false, false, null, new CallUiAction(
                        activity, 5), 480);
                return;
            }
            case 13: {
                int flags = NativeCallActivity.NO_FLAGS;
            try {
                    // Set before the launch and never reset here, so it stays true even when a
                    // null roomId aborts the launch through the throw below.
                    activity.leavingForOtherScreen = true;
                    Intent intent = new Intent(activity, WhiteboardActivity.class);
                    String str = activity.roomId;
                    if (str != null) {
                        // WhiteboardActivity receives the room under room_id and the peer name
                        // under peer_name.
                        intent.putExtra("room_id", str);
                        intent.putExtra("peer_name", activity.peerName);
                        activity.startActivity(intent);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("roomId");
                        throw null;
                    }
                } catch (Throwable error) {
                        String tag = activity.tag;
                        AppHelpers2.logError("click[whiteboard] failed: ", error.getMessage(), tag, error);
                        try {
                            MessageBanner.showError(activity, activity.getString(R.string.err_action_failed));
                        } catch (Throwable ignored) {}
        }
                    return;
            }
            // Toggles the whiteboard overlay through whiteboardVisible. Every view lookup is optional,
            // and no exception handling wraps this case.
            case 14: {
                // Captured first because, whichever way the whiteboard toggles, this pending
                // runnable is removed from the handler.
                Runnable timeoutRunnable = activity.aloneTimeoutRunnable;
                activity.whiteboardVisible = !activity.whiteboardVisible;
                WhiteboardView whiteboardView = activity.findViewById(R.id.whiteboard_view);
                View whiteboardControls = activity.findViewById(R.id.whiteboard_controls);
                if (whiteboardView != null) {
                    // 0 and 8 are View.VISIBLE and View.GONE; each view missing from the layout is
                    // skipped.
                    whiteboardView.setVisibility(activity.whiteboardVisible ? 0 : 8);
                }
                if (whiteboardControls != null) {
                    whiteboardControls.setVisibility(activity.whiteboardVisible ? 0 : 8);
                }
                // This button and the clear button are looked up by numeric resource id; either
                // lookup returning null just skips that update.
                MaterialButton btnWhiteboard = activity.findViewById(2131364356);
                if (btnWhiteboard != null) {
                    // The button colour tracks the new state: visible uses online_call_banner_bg,
                    // hidden uses btn_primary_red.
                    btnWhiteboard.setBackgroundColor(
                            ThrowableUtils.colorRes(activity.whiteboardVisible ? R.color.online_call_banner_bg : R.color.btn_primary_red)
                    );
                }
                MaterialButton btnClearWhiteboard = activity.findViewById(2131364358);
                if (btnClearWhiteboard != null) {
                    // The clear button is shown only while the whiteboard is visible.
                    btnClearWhiteboard.setVisibility(!activity.whiteboardVisible ? 8 : 0);
                }

                if (activity.whiteboardVisible) {
                    activity.handler.removeCallbacks(timeoutRunnable);
            } else {
                    activity.handler.removeCallbacks(timeoutRunnable);
                }
                // The banner text follows the new state: called_con_view_opened when shown,
                // called_con_view_saved when hidden.
                MessageBanner.showInfo(activity, activity.getString(activity.whiteboardVisible ? R.string.called_con_view_opened : R.string.called_con_view_saved), null, 0L, 12);
                return;
            }
            case 9: {
                int flags = NativeCallActivity.NO_FLAGS;
                try {
                    // The overflow menu is anchored to the clicked view.
                    NativeCallActivity.showOverflowMenu(activity, view);
                } catch (Throwable error) {
                        String tag = activity.tag;
                        AppHelpers2.logError("click[cc] failed: ", error.getMessage(), tag, error);
                        try {
                            MessageBanner.showError(activity, activity.getString(R.string.err_action_failed));
                        } catch (Throwable ignored) {}
                    }
                    return;
            }
            case 0: {
                // Toggles the activity's localFullscreen through its setter, passing true as the
                // second argument.
                activity.setLocalFullscreen(!activity.localFullscreen, true);
                return;
            }
            default: {
                int flags = NativeCallActivity.NO_FLAGS;
                // Does nothing at all when the layout has no call_controls_sidebar; sidebarShown
                // then stays unchanged.
                final View sidebar = activity.findViewById(R.id.call_controls_sidebar);
                if (sidebar != null) {

                    MaterialButton collapseBtn = activity.findViewById(R.id.btn_collapse_sidebar);
                    // sidebarShown true means the sidebar is shown at offset 0.
                    boolean collapsed = !activity.sidebarShown;
                    // Despite its name, collapsed holds the new sidebarShown value. True slides
                    // the sidebar back to 0, false moves it left by its width plus 8 px, so a 200
                    // px sidebar ends at -208.
                    activity.sidebarShown = collapsed;

                    float offset = collapsed ? 0f : -(sidebar.getWidth() + 8.0F);

                    // The sidebar and the collapse button both animate over 220 ms, so they move
                    // together.
                    sidebar.animate().translationX(offset).setDuration(220).start();

                    if (collapseBtn != null) {
                        // ‹ while the sidebar is shown, › while it is hidden.
                        collapseBtn.setText(activity.sidebarShown ? "‹" : "›");

                    }

                    // The collapse button follows the sidebar. Shown parks it just past the
                    // sidebar's right edge at width plus 4, which is 204 for a 200 px sidebar;
                    // hidden brings it back to 0. Each animator step is null-checked before start.
                    if (activity.sidebarShown) {
                        if (collapseBtn != null) {
                            ViewPropertyAnimator p;
                            if (null != (p = collapseBtn.animate())
                                    && null != (p = p.translationX(sidebar.getWidth() + 4.0F))
                                    && null != (p = p.setDuration(220))
                            ) {
                                p.start();
                }
            }
                    } else if (collapseBtn != null) {
                        ViewPropertyAnimator p;
                        if (null != (p = collapseBtn.animate())
                                && null != (p = p.translationX(0f))
                                && null != (p = p.setDuration(220))
                        ) {
                            p.start();
                }
            }
        }
                return;
    }
}
    }
}
