/*
 * Runnable that gives the live camera screen feedback about an outcome passed in as a boolean. The
 * kind picks which outcome it reports: the start of a pre-share, a failure counter, the share
 * mode, or guest invites. Messages appear either as a banner or as a resource toast.
 */
package app.core;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;

public final class DelayedNoticeTask implements Runnable {
    public final int kind;

    public final boolean flag;

    public final LiveCameraActivity activity;

    public DelayedNoticeTask(int kind, LiveCameraActivity liveCameraActivity, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.activity = liveCameraActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        LiveCameraActivity liveCameraActivity = this.activity;
        boolean flag = this.flag;
        switch (kind) {
            case 0: {
                int initialFlag = LiveCameraActivity.initialFlag;
                // Success shows a banner; failure shows a toast.
                if (flag) {
                    String string = liveCameraActivity.getString(R.string.live_msg_before_real_share_started);
                    string.getClass();
                    MessageBanner.showSuccess(liveCameraActivity, string);
                    return;
                }
                AppHelpers5.showResToast(liveCameraActivity, R.string.live_msg_before_real_share_failed, liveCameraActivity);
                return;
            }
            case 1: {
                // The activity's gridSize field serves as the counter here: a success resets it
                // and each failure increments it. Only the second consecutive failure posts the
                // follow-up task. For example, false then false posts once, a third false posts
                // nothing, and a true starts the count again.
                if (flag) {
                    liveCameraActivity.gridSize = 0;
                    return;
                }
                int initialFlag = LiveCameraActivity.initialFlag;
                int attempts = liveCameraActivity.gridSize + 1;
                liveCameraActivity.gridSize = attempts;
                if (attempts == 2) {
                    liveCameraActivity.mainHandler.post(new LiveCameraTask4(liveCameraActivity, 12));
                    return;
                }
                return;
            }
            case 2: {
                int initialFlag = LiveCameraActivity.initialFlag;
                // Real mode is announced with a banner, simulated mode with a toast.
                if (flag) {
                    String string = liveCameraActivity.getString(R.string.live_share_mode_real);
                    string.getClass();
                    MessageBanner.showWithDefaults(liveCameraActivity, string, null, 0L, 12);
                    return;
                }
                AppHelpers5.showResToast(liveCameraActivity, R.string.live_share_mode_sim, liveCameraActivity);
                return;
            }
            default: {
                // Both outcomes end by reloading the guest list.
                if (!flag) {
                    AppHelpers5.showResToast(liveCameraActivity, R.string.guest_toast_invites_sending, liveCameraActivity);
                } else {
                    String string = liveCameraActivity.getString(R.string.guests_toast_invites_failed);
                    string.getClass();
                    MessageBanner.showSuccess(liveCameraActivity, string);
                }
                int initialFlag = LiveCameraActivity.initialFlag;
                liveCameraActivity.loadGuestList();
                return;
            }
        }
    }
}
