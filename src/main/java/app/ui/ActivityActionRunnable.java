package app.ui;

import android.widget.TextView;

import androidx.camera.video.VideoCapture;
import androidx.media3.common.Player;

import livekit.org.webrtc.VideoFileRenderer;

import me.velrator.friendstime.R;
import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.TourActivity;
import me.velrator.friendstime.UpdateLadeDienst;
import me.velrator.friendstime.VideoPlayerActivity;
import me.velrator.friendstime.WatchPartyActivity;
import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.ZeitkapselActivity;
import app.core.Intrinsics;

/**
 * type fixes the class that target is cast to. A mismatch throws ClassCastException when the task
 * runs.
 */
public final class ActivityActionRunnable implements Runnable {

    public final int type;

    public final Object target;

    public ActivityActionRunnable(int i, Object target) {
        this.type = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                TourActivity this$0 = (TourActivity) this.target;
                if (this$0.isUiReady()) {
                    String string = this$0.getString(R.string.tour_sync_still);
                    ToastHelper.showToast(this$0, string);
                }
                break;
            }
            case 1: {
                StatusAnnouncer announcer = (StatusAnnouncer) this.target;
                if (announcer.enabled) {
                    String string = announcer.context.getString(2131963216);
                    announcer.announce(string, AlertLevel.KEINER);
                }
                break;
            }
            case 2: {
                UpdateProgress progress = (UpdateProgress) this.target;
                // A throwing progress listener is swallowed so it cannot break the thread running
                // this task. A null listener is simply skipped.
                try {
                    Callback listener = UpdateLadeDienst.progressListener;
                    if (listener != null) {
                        listener.invoke(progress);
                    }
                } catch (Throwable unused) {
                }
                break;
            }
            case 3:
                VideoCapture.e((VideoCapture) this.target);
                break;
            case 4:
                VideoFileRenderer.b((VideoFileRenderer) this.target);
                break;
            case 5:
                org.webrtc.VideoFileRenderer.d((org.webrtc.VideoFileRenderer) this.target);
                break;
            case 6: {
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                // The activity is skipped if it is finishing or destroyed, so a late post does not
                // touch a torn-down player. prepare runs before play is requested, and failures
                // are ignored.
                if (!videoPlayerActivity.isFinishing() && !videoPlayerActivity.isDestroyed()) {
                    try {
                        Player player = videoPlayerActivity.player;
                        if (player != null) {
                            player.prepare();
                            player.setPlayWhenReady(true);
                        }
                    } catch (Throwable unused) {
                    }
                }
                break;
            }
            case 7:
                ((Refresher) this.target).refresh();
                break;
            case 8: {
                AutoDismissDialog dialog = (AutoDismissDialog) this.target;
                // The dialog is dismissed only while it is added. Allowing state loss avoids an
                // exception after the host's state has been saved.
                if (dialog.isAdded()) {
                    dialog.dismissAllowingStateLoss();
                }
                break;
            }
            case 9: {
                ShareUploadJob job = (ShareUploadJob) this.target;
                // Any failure, including an uninitialised tvProgress, is swallowed. The text
                // changes only while items are still pending.
                try {
                    ShareTargetActivity shareActivity = (ShareTargetActivity) job.owner;
                    if (shareActivity.isUiReady() && !shareActivity.pendingItems.isEmpty()) {
                        TextView tvProgress = shareActivity.tvProgress;
                        if (tvProgress == null) {
                            Intrinsics.throwUninitialized("tvProgress");
                            throw null;
                        }
                        tvProgress.setText(shareActivity.getString(2131962609));
                    }
                } catch (Throwable unused) {
                }
                break;
            }
            case 10: {
                WatchPartyActivity watchPartyActivity = (WatchPartyActivity) this.target;
                TextView statusView = watchPartyActivity.statusView;
                // This branch has no try block, so an uninitialised statusView throws out of run.
                if (statusView == null) {
                    Intrinsics.throwUninitialized("statusView");
                    throw null;
                }
                statusView.setText(watchPartyActivity.getString(2131957096));
                break;
            }
            case 11:
                ((Ticker) this.target).tick();
                break;
            case 12: {
                WiedersehenActivity wiedersehenActivity = (WiedersehenActivity) this.target;
                if (!wiedersehenActivity.isFinishing() && !wiedersehenActivity.isDestroyed()) {
                    // Memories are loaded when none are cached, and otherwise the cached ones are
                    // shown again.
                    if (wiedersehenActivity.memories.isEmpty()) {
                        wiedersehenActivity.loadMemories();
                    } else {
                        wiedersehenActivity.showMemories(false);
                    }
                }
                break;
            }
            default: {
                ZeitkapselActivity zeitkapselActivity = (ZeitkapselActivity) this.target;
                // Reloads only while the activity is alive.
                if (!zeitkapselActivity.isFinishing() && !zeitkapselActivity.isDestroyed()) {
                    zeitkapselActivity.reload();
                }
                break;
            }
        }
    }
}
