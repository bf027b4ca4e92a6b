/*
 * Bundles several small deferred UI actions into one Runnable. The constructor stores an action
 * code and a target object, and run casts the target to the type that code expects and performs
 * one step on it. Most cases first check that the owning screen or component is still alive
 * (active, running, added, not finishing or destroyed), so a late post does nothing on a closed
 * screen. The caller must pair the code with a target of the matching class; a mismatch fails with
 * a ClassCastException when run executes. Codes 3 to 5 and any code above 12 fall through to the
 * default branch.
 */
package app.ui;

import android.widget.TextView;

import androidx.media3.common.Player;


import me.velrator.friendstime.R;
import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.TourActivity;
import me.velrator.friendstime.UpdateLadeDienst;
import me.velrator.friendstime.VideoPlayerActivity;
import me.velrator.friendstime.WatchPartyActivity;
import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.ZeitkapselActivity;
import app.core.Intrinsics;
import app.core.DownloadState;
import app.core.LiveCaptionManager;
import app.core.SpeechPackStatus;
import app.core.ViewVisibilityObserver;
import app.core.ViewerJoinOverlay;
import app.core.VoiceRecorderSheet;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityActionRunnable implements Runnable {

    /**
     * Selects the branch in run; each value expects a different target class, as shown by the
     * casts in the switch.
     */
    public final int type;

    /**
     * Object the action works on; run casts it without checking, so its runtime class must match
     * the type code.
     */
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
                // Shows the toast only while the tour screen is active, so a post that runs after
                // leaving it stays silent.
                if (this$0.isActive()) {
                    String string = this$0.getString(R.string.tour_sync_still);
                    ToastHelper.showToast(this$0, string);
                }
                break;
            }
            case 1: {
                LiveCaptionManager announcer = (LiveCaptionManager) this.target;
                // Does nothing once the caption manager has stopped running.
                if (announcer.running) {
                    String string = announcer.act.getString(2131963216);
                    announcer.reportLanguageStatus(string, SpeechPackStatus.KEINER);
                }
                break;
            }
            case 2: {
                DownloadState progress = (DownloadState) this.target;
                // Any exception from the listener is swallowed, so a failing callback cannot break
                // the thread that runs this.
                try {
                    // The static listener field is read when run executes, so whichever listener
                    // is set at that moment gets the progress; with none set, the update is
                    // dropped.
                    Function1<? super DownloadState, Unit> listener = UpdateLadeDienst.listener;
                    if (listener != null) {
                        listener.invoke(progress);
                    }
                } catch (Throwable unused) {
                }
                break;
            }
            case 6: {
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                // Playback is only started while the activity is neither finishing nor destroyed.
                if (!videoPlayerActivity.isFinishing() && !videoPlayerActivity.isDestroyed()) {
                    try {
                        Player player = videoPlayerActivity.player;
                        if (player != null) {
                            // prepare comes before setPlayWhenReady(true), so playback begins once
                            // the player is ready; a null player or any exception is ignored.
                            player.prepare();
                            player.setPlayWhenReady(true);
                        }
                    } catch (Throwable unused) {
                    }
                }
                break;
            }
            case 7:
                ((ViewerJoinOverlay) this.target).showNext();
                break;
            case 8: {
                VoiceRecorderSheet dialog = (VoiceRecorderSheet) this.target;
                // The sheet is dismissed only while it is still added, and the state-loss variant
                // lets the dismissal go through even after the host has saved its state.
                if (dialog.isAdded()) {
                    dialog.dismissAllowingStateLoss();
                }
                break;
            }
            case 9: {
                // The target here is a ResultHandler, and the activity is read from its own target
                // field.
                app.core.ResultHandler job = (app.core.ResultHandler) this.target;
                try {
                    ShareTargetActivity shareActivity = (ShareTargetActivity) job.target;
                    // The label changes only while the activity reports itself alive and still has
                    // media items; an unset label ends in a throw that the catch below absorbs.
                    if (shareActivity.isAlive() && !shareActivity.mediaItems.isEmpty()) {
                        TextView tvProgress = shareActivity.mediaLabel;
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
                TextView statusView = watchPartyActivity.titleText;
                // Unlike the share case, this one has no alive check and no catch, so an unset
                // titleText throws out of run.
                if (statusView == null) {
                    Intrinsics.throwUninitialized("statusView");
                    throw null;
                }
                statusView.setText(watchPartyActivity.getString(2131957096));
                break;
            }
            case 11:
                ((ViewVisibilityObserver) this.target).checkVisibility();
                break;
            case 12: {
                WiedersehenActivity wiedersehenActivity = (WiedersehenActivity) this.target;
                if (!wiedersehenActivity.isFinishing() && !wiedersehenActivity.isDestroyed()) {
                    // An empty item list switches to the empty state; otherwise only the loading
                    // indicator is cleared.
                    if (wiedersehenActivity.items.isEmpty()) {
                        wiedersehenActivity.setupEmptyState();
                    } else {
                        wiedersehenActivity.setLoading(false);
                    }
                }
                break;
            }
            default: {
                ZeitkapselActivity zeitkapselActivity = (ZeitkapselActivity) this.target;
                // Reload is skipped when the activity is finishing or destroyed.
                if (!zeitkapselActivity.isFinishing() && !zeitkapselActivity.isDestroyed()) {
                    zeitkapselActivity.reload();
                }
                break;
            }
        }
    }
}
