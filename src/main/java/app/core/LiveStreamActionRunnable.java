/*
 * Runs one action on a LiveStreamPlayerActivity, chosen by the id given at construction, so one
 * class supplies many different Runnables. Most branches show a toast, set a flag on the activity
 * or call one of its methods, then return. Ids 10 to 12 share one branch, and ids 14 to 16 share
 * another. Only id 4 breaks out of the switch into the health-poll code after it, which advances
 * the activity's shared healthPollCount, so its effect depends on how often that runnable is run.
 */
package app.core;


import app.ui.ToastHelper;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;

import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class LiveStreamActionRunnable implements Runnable {
    /**
     * Selects the branch in run; 0 to 19 have their own cases and any other value, negative ones
     * included, takes the default branch.
     */
    public final int id;
    public final LiveStreamPlayerActivity activity;

    public LiveStreamActionRunnable(LiveStreamPlayerActivity liveStreamPlayerActivity, int id) {
        this.id = id;
        this.activity = liveStreamPlayerActivity;
    }

    @Override
    public final void run() {
        int id = this.id;
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        switch (id) {
            case 0:
                liveStreamPlayerActivity.closeOnce();
                return;
            case 1:
                // Cases 1, 2, 9, 17 and 18 only show a toast; each passes its own string resource
                // and the activity twice to StringBuilders.showStringToast.
                StringBuilders.showStringToast(2131958758, liveStreamPlayerActivity, liveStreamPlayerActivity);
                return;
            case 2:
                StringBuilders.showStringToast(2131958903, liveStreamPlayerActivity, liveStreamPlayerActivity);
                return;
            case 3:
                // Views are touched only while the activity is neither finishing nor destroyed;
                // otherwise this id does nothing.
                if (!liveStreamPlayerActivity.isFinishing() && !liveStreamPlayerActivity.isDestroyed()) {
                    ((TextView) liveStreamPlayerActivity.findViewById(2131363851)).setVisibility(View.VISIBLE);
                    ((TextView) liveStreamPlayerActivity.findViewById(2131363851)).setText(liveStreamPlayerActivity.getString(2131958734));
                }
                return;
            case 4:
                break;
            case 5:
                liveStreamPlayerActivity.isSubscribed = true;
                return;
            case 6:
                liveStreamPlayerActivity.isLoading = true;
                return;
            case 7:
                // Once isStopped is set, this id does nothing. Otherwise it clears three flags,
                // shows the same message as case 3 (skipped if the view is not found), possibly
                // leaves the session and room, and finally shows the end dialog.
                if (!liveStreamPlayerActivity.isStopped) {
                    liveStreamPlayerActivity.isMuted2 = false;
                    liveStreamPlayerActivity.isAdPlaying = false;
                    liveStreamPlayerActivity.canShowHint = false;
                    TextView textView = (TextView) liveStreamPlayerActivity.findViewById(2131363851);
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(liveStreamPlayerActivity.getString(2131958734));
                    }
                    // Leaving runs when the stream is marked ended or a guest session exists. Each
                    // call has its own catch, so a failure in leaveGuestSession still lets
                    // leaveRoom run, and a failure in either still reaches showStreamEndDialog.
                    if (liveStreamPlayerActivity.isEnded || liveStreamPlayerActivity.guestSession != null) {
                        try {
                            liveStreamPlayerActivity.leaveGuestSession();
                        } catch (Throwable ignored) {
                        }
                        try {
                            liveStreamPlayerActivity.leaveRoom();
                        } catch (Throwable ignored) {
                        }
                    }
                    liveStreamPlayerActivity.showStreamEndDialog();
                    return;
                }
                return;
            case 8:
                // A failure while reading or showing the toast is swallowed, so updateQualityLabel
                // still runs.
                try {
                    String string = liveStreamPlayerActivity.getString(2131958065);
                    ToastHelper.show(liveStreamPlayerActivity, string);
                } catch (Throwable ignored) {
                }
                LiveStreamPlayerActivity.updateQualityLabel(liveStreamPlayerActivity);
                return;
            case 9:
                StringBuilders.showStringToast(2131958719, liveStreamPlayerActivity, liveStreamPlayerActivity);
                return;
            case 10:
                LiveStreamPlayerActivity.onQualityFailed(liveStreamPlayerActivity);
                return;
            case 11:
                LiveStreamPlayerActivity.onQualityFailed(liveStreamPlayerActivity);
                return;
            case 12:
                LiveStreamPlayerActivity.onQualityFailed(liveStreamPlayerActivity);
                return;
            case 13:
                // The volume is set only when a player exists; any error from the player is
                // ignored.
                try {
                    Player player = liveStreamPlayerActivity.player;
                    if (player != null) {
                        player.setVolume(0.0f);
                    }
                } catch (Throwable ignored) {
                }
                return;
            case 14:
            case 15:
            case 16:
                // Pending dataSource callbacks are removed from mainHandler before the loader is
                // hidden and a reconnect is scheduled, so a callback queued earlier under that
                // Runnable does not run afterwards.
                if (!liveStreamPlayerActivity.isFinishing() && !liveStreamPlayerActivity.isDestroyed()) {
                    liveStreamPlayerActivity.mainHandler.removeCallbacks(liveStreamPlayerActivity.dataSource);
                    View view = liveStreamPlayerActivity.loader;
                    if (view == null) {
                        // A null loader goes to
                        // Intrinsics.throwUninitializedPropertyAccessException with the name
                        // "loader", and the throw null after it ends the method in any case, so no
                        // reconnect is scheduled.
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    liveStreamPlayerActivity.scheduleReconnect();
                    return;
                }
                return;
            case 17:
                StringBuilders.showStringToast(2131958850, liveStreamPlayerActivity, liveStreamPlayerActivity);
                return;
            case 18:
                StringBuilders.showStringToast(2131958964, liveStreamPlayerActivity, liveStreamPlayerActivity);
                return;
            case 19:
                // Cases 19 and default each clear one flag before showing their toast.
                liveStreamPlayerActivity.isFullscreen2 = false;
                StringBuilders.showStringToast(2131958972, liveStreamPlayerActivity, liveStreamPlayerActivity);
                return;
            default:
                liveStreamPlayerActivity.leavingGuest = false;
                StringBuilders.showStringToast(2131958977, liveStreamPlayerActivity, liveStreamPlayerActivity);
                return;
        }
        // Periodic tick: refresh the health state every healthPollInterval ticks.
        if (liveStreamPlayerActivity.isFinishing() || liveStreamPlayerActivity.isDestroyed() || liveStreamPlayerActivity.isVod || liveStreamPlayerActivity.isEnded2) {
            return;
        }
        // The count grows by one per eligible run. For example, with healthPollInterval 5 and a
        // count of 9, the count becomes 10 and 10 % 5 == 0 triggers a fetch. A healthPollInterval
        // of 0 would make % throw ArithmeticException.
        int ticks = liveStreamPlayerActivity.healthPollCount + 1;
        liveStreamPlayerActivity.healthPollCount = ticks;
        if (ticks % liveStreamPlayerActivity.healthPollInterval == 0) {
            liveStreamPlayerActivity.fetchHealthState(false);
            // Stage guests are reloaded only after the health fetch, and only with audio enabled,
            // guestMode "stage", no guest session and the stream not ended.
            if (liveStreamPlayerActivity.audioEnabled && Intrinsics.areEqual(liveStreamPlayerActivity.guestMode, "stage") && liveStreamPlayerActivity.guestSession == null && !liveStreamPlayerActivity.isEnded) {
                liveStreamPlayerActivity.loadStageGuests(false);
            }
        }
    }
}
