/*
 * Shows a camera error as a 3800 ms error banner on a LiveCameraActivity, with the exception
 * message formatted into a string resource chosen by mode: 0 for a start failure, 1 for an
 * asynchronous camera error, any other value for a general camera error.
 */
package app.core;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;

public final class ErrorToastTask implements Runnable {

    public final int mode;
    public final LiveCameraActivity activity;
    public final Exception error;

    public ErrorToastTask(LiveCameraActivity activity, Exception error, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        LiveCameraActivity activity = this.activity;
        Exception error = this.error;
        switch (mode) {
            case 0:
                // Only mode 0 skips the banner when the activity is finishing or destroyed; the
                // other modes always show it.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                String msg = activity.getString(R.string.live_start_error, error.getMessage());
                MessageBanner.showInternal(activity, msg, NoticeType.ERROR, 3800L);
                return;

            case 1:
                MessageBanner.showInternal(activity, activity.getString(R.string.live_async_camera_error, error.getMessage()), NoticeType.ERROR, 3800L);
                return;

            default:
                MessageBanner.showInternal(activity, activity.getString(R.string.live_camera_error, error.getMessage()), NoticeType.ERROR, 3800L);
                return;
        }
    }
}
