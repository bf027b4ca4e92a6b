/*
 * Runs one deferred step of the live camera screen for LiveCameraActivity, chosen by action and
 * applied to one integer value. Actions 0 to 2 store the value as a pending countdown, gift or
 * guest id and schedule the matching runnable on the activity's mainHandler after 3000, 1500 or
 * 2000 ms. Action 3 switches the screen into live mode for the given stream id: it swaps panels,
 * posts the update runnables and shows a banner. Actions 4 and 5 reset a user's tile and show an
 * error, and every other action removes a guest along with its audio. Android only allows view
 * changes on the UI thread, so the task must run there.
 */
package app.core;


import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class LiveCameraTask5 implements Runnable {
    /**
     * Selects the branch of run; every value above 5 falls to the guest-removal branch.
     */
    public final int action;

    public LiveCameraTask5(LiveCameraActivity activity, int value, int action) {
        this.action = action;
        this.activity = activity;
        this.value = value;
    }

    public final LiveCameraActivity activity;
    /**
     * A countdown, gift, guest, stream or user id, depending on action.
     */
    public final int value;

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                LiveCameraActivity liveCameraActivity = this.activity;
                int i = this.value;
                // The pending id is stored before countdownRunnable is scheduled, and a later
                // action 0 overwrites it.
                liveCameraActivity.pendingCountdownId = i;
                liveCameraActivity.mainHandler.postDelayed(liveCameraActivity.countdownRunnable, 3000L);
                return;
            case 1:
                LiveCameraActivity activity2 = this.activity;
                activity2.pendingGiftId = this.value;
                activity2.mainHandler.postDelayed(activity2.giftRunnable, 1500L);
                return;
            case 2:
                LiveCameraActivity this_apply = this.activity;
                this_apply.pendingGuestId = this.value;
                this_apply.mainHandler.postDelayed(this_apply.guestPoller, 2000L);
                return;
            case 3:
                LiveCameraActivity activity3 = this.activity;
                int i2 = this.value;
                activity3.streamId = i2;
                // The stream id is also copied into LiveDiagnostics' static field, which is not
                // tied to this activity instance.
                LiveDiagnostics.streamId = i2;
                activity3.isLive = true;
                // Resets the session counters: tick time from now, chunk index 0, and not paused.
                activity3.lastTickTime = System.currentTimeMillis();
                activity3.chunkIndex = 0;
                activity3.isPaused = false;
                View view = activity3.controlsLayout2;
                // Each view check throws Kotlin's uninitialized-property exception when the view
                // was never assigned; the throw null after it cannot run.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setupCard");
                    throw null;
                }
                view.setVisibility(View.GONE);
                View view2 = activity3.liveBar;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveBar");
                    throw null;
                }
                view2.setVisibility(View.VISIBLE);
                try {
                    // Restores the last saved live title from the ft_live preferences; a blank
                    // title is ignored, and any failure is swallowed so it cannot stop the switch
                    // to live.
                    String string = activity3.getSharedPreferences("ft_live", 0).getString("last_live_title", null);
                    if (string != null) {
                        if (StringUtils.isBlank(string)) {
                            string = null;
                        }
                        if (string != null) {
                            activity3.applyLiveTitle(string);
                        }
                    }
                } catch (Throwable unused) {
                }
                View view3 = activity3.guestListContainer;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fxToolbar");
                    throw null;
                }
                view3.setVisibility(View.GONE);
                activity3.findViewById(R.id.live_shop_overlay).setVisibility(View.VISIBLE);
                activity3.showLiveOverlay();
                View view4 = activity3.guestBar;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatPanel");
                    throw null;
                }
                view4.setVisibility(View.VISIBLE);
                activity3.updateChatPanel();
                activity3.mainHandler.post(activity3.reconnectTask);
                activity3.mainHandler.postDelayed(activity3.dismissRunnable, 3000L);
                // Each flag is checked and set before its runnable is posted, so running action 3
                // again does not post that runnable a second time while the flag stays true.
                if (!activity3.isGoalVisible) {
                    activity3.isGoalVisible = true;
                    activity3.mainHandler.post(activity3.overlayRunnable);
                }
                if (!activity3.guestListActive) {
                    activity3.guestListActive = true;
                    activity3.mainHandler.post(activity3.guestRunnable);
                }
                activity3.startLiveUpdates();
                activity3.startGuestUpdates();
                if (!activity3.giftActive) {
                    activity3.giftActive = true;
                    activity3.mainHandler.post(activity3.chatRunnable);
                }
                activity3.startStatsUpdates();
                if (!activity3.isMicEnabled) {
                    activity3.isMicEnabled = true;
                    activity3.mainHandler.post(activity3.chatTask);
                }
                if (!activity3.isAudioEnabled) {
                    activity3.isAudioEnabled = true;
                    activity3.mainHandler.post(activity3.chatPoller);
                }
                activity3.setFxPanelOpen(false);
                TextView liveTimerText = (TextView) activity3.findViewById(R.id.live_timer_text);
                if (liveTimerText != null) {
                    // Pulses the timer text's alpha from 1 to 0.55 and back over 1400 ms; a repeat
                    // count of -1 is ValueAnimator.INFINITE, so it never stops by itself.
                    ObjectAnimator pulse = ObjectAnimator.ofFloat(liveTimerText, "alpha", new float[]{1.0f, 0.55f, 1.0f});
                    pulse.setDuration(1400L);
                    pulse.setRepeatCount(-1);
                    pulse.start();
                }
                String string2 = activity3.getString(R.string.live_started_banner);
                // Shows the success banner for 3800 ms.
                MessageBanner.showInternal(activity3, string2, NoticeType.SUCCESS, 3800L);
                return;
            case 4:
                LiveCameraActivity liveCameraActivity2 = this.activity;
                // The tile key is built by ViewUtils.concat from the user id and "u"; both denial
                // branches clear that tile's state the same way before their error banner.
                String tileKey = ViewUtils.concat(this.value, "u");
                liveCameraActivity2.updateTileState(tileKey, false);
                String string3 = liveCameraActivity2.getString(R.string.live_stream_request_denied);
                MessageBanner.showError(liveCameraActivity2, string3);
                return;
            case 5:
                LiveCameraActivity liveCameraActivity3 = this.activity;
                String tileKey2 = ViewUtils.concat(this.value, "u");
                liveCameraActivity3.updateTileState(tileKey2, false);
                String string4 = liveCameraActivity3.getString(R.string.guest_mode_slots_full);
                MessageBanner.showError(liveCameraActivity3, string4);
                return;
            default:
                LiveCameraActivity liveCameraActivity4 = this.activity;
                int i3 = this.value;
                // The guest is marked inactive and its tile removed first. removeGuestAudio runs
                // while holding liveCompositor.lock, so it does not overlap other code
                // synchronized on that lock. With no compositor, only the flag and tile change.
                LiveCameraActivity.setGuestActive(i3, liveCameraActivity4, false);
                liveCameraActivity4.removeGuestTile(i3);
                LiveCompositor liveCompositor = liveCameraActivity4.guestController;
                if (liveCompositor != null) {
                    synchronized (liveCompositor.lock) {
                        liveCompositor.removeGuestAudio(i3);
                    }
                    return;
                }
                return;
        }
    }
}
